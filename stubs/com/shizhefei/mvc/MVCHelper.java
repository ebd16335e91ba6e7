// Stand-in for the MVCHelper of shizhefei's MVCHelper library, which no registry serves.
package com.shizhefei.mvc;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * Joins a data source to an adapter shown in a RecyclerView: refresh() loads the first page, and
 * reaching the list's end loads the next one while the source hasMore(). Loads run on their own
 * thread, and the adapter gets each page on the main thread.
 */
public class MVCHelper<DATA> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RecyclerView recyclerView;
    private IDataSource<DATA> dataSource;
    private IDataAdapter<DATA> dataAdapter;
    private boolean loading;
    private boolean destroyed;

    public MVCHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (!view.canScrollVertically(1) && !dataAdapter.isEmpty() && dataSource.hasMore()) {
                    load(false);
                }
            }
        });
    }

    public void setDataSource(IDataSource<DATA> dataSource) {
        this.dataSource = dataSource;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(IDataAdapter<DATA> dataAdapter) {
        this.dataAdapter = dataAdapter;
        recyclerView.setAdapter((RecyclerView.Adapter) dataAdapter);
    }

    public void refresh() {
        load(true);
    }

    public void destory() {
        destroyed = true;
    }

    /** Called on the main thread after each load, whether or not it succeeded. */
    protected void onLoadEnd() {
    }

    private void load(final boolean isRefresh) {
        if (loading || destroyed) {
            return;
        }
        loading = true;
        new Thread() {
            @Override
            public void run() {
                DATA data = null;
                try {
                    data = isRefresh ? dataSource.refresh() : dataSource.loadMore();
                } catch (Exception e) {
                    // A failed load is only logged and the list left as it was. The library
                    // instead shows its load view's failure state.
                    Log.e("MVCHelper", "load failed", e);
                }
                final DATA result = data;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        if (!destroyed && result != null) {
                            dataAdapter.notifyDataChanged(result, isRefresh);
                        }
                        onLoadEnd();
                    }
                });
            }
        }.start();
    }
}
