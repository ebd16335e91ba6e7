/*
 * Fetches teacher pages for a paging helper. refresh loads page 1 and loadMore loads the stored
 * page plus one. hasMore stays true while that stored page is below Constants.MAX_PAGE.
 * loadObjects calls SyncHttpClient, whose success callback replaces list with the parsed teachers.
 * After getRequest returns, the size of list decides whether paging continues.
 */
package com.telvelio.telvelio_android.mvc.datasource;

import android.content.Context;

import com.shizhefei.mvc.IDataSource;
import com.telvelio.telvelio_android.config.Constants;
import com.telvelio.telvelio_android.mvc.enties.TeacherListModel;
import com.telvelio.telvelio_android.mvc.enties.primitive.Teacher;
import com.telvelio.telvelio_android.network.SyncHttpClient;
import com.telvelio.telvelio_android.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherDataSource implements IDataSource<List<Teacher>> {
    /**
     * Holds the last page loaded, or maxPage once a short page is seen.
     */
    private int page = 1;
    private int maxPage = Constants.MAX_PAGE;
    private Context context;
    private List<Teacher> list;

    public TeacherDataSource(Context context) {
        this.context = context;

    }

    @Override
    public List<Teacher> refresh() throws Exception {
        return loadObjects(1);
    }

    @Override
    public List<Teacher> loadMore() throws Exception {
        return loadObjects(this.page + 1);
    }

    private List<Teacher> loadObjects(int page) throws Exception {
        // A fresh empty list is returned when success is not called, and its size of zero stops
        // further paging.
        list = new ArrayList<>();
        SyncHttpClient httpClient = new SyncHttpClient(context);
        String url = "/users?type=1&&page=" + page;
        httpClient.getRequest(url, null, new SyncHttpClient.ResponseHandler() {

            @Override
            public void success(int statusCode, String responseObj) {
                LogUtils.i(responseObj);
                TeacherListModel teacherListModel = TeacherListModel.getData(responseObj, TeacherListModel.class);
                // Swaps the empty list for this page's parsed teachers.
                list = teacherListModel.getUsers();
            }

            @Override
            public void finish() {

            }
        });
        // a short page means there is nothing more to load
        if (list.size() < 10) {
            // For example, 4 rows on page 2 set page to maxPage and stop paging, while 10 rows
            // store page 2 so the next loadMore asks for page 3.
            this.page = maxPage;
        } else {
            this.page = page;
        }
        return list;
    }

    @Override
    public boolean hasMore() {
        // False once a short page has set page to maxPage.
        return page < maxPage;
    }
}
