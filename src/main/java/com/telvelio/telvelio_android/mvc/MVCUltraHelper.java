/*
 * Ties a pull-to-refresh frame to the list helper: a pull on the frame starts refresh(), and the
 * end of a load closes the frame's header.
 */
package com.telvelio.telvelio_android.mvc;

import android.support.v7.widget.RecyclerView;

import com.shizhefei.mvc.MVCHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * MVCHelper over a pull-to-refresh frame whose content is a RecyclerView: pulling refreshes, and
 * the frame's header closes when a load ends.
 */
public class MVCUltraHelper<DATA> extends MVCHelper<DATA> {
    private final PtrFrameLayout ptrFrameLayout;

    public MVCUltraHelper(PtrFrameLayout ptrFrameLayout) {
        // The frame's content view must be a RecyclerView, or this cast fails when the helper is
        // built.
        super((RecyclerView) ptrFrameLayout.getContentView());
        this.ptrFrameLayout = ptrFrameLayout;
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
    }

    @Override
    protected void onLoadEnd() {
        // Without this the pulled header would stay open after the load.
        ptrFrameLayout.refreshComplete();
    }
}
