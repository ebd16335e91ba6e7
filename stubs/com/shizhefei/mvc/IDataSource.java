// Stand-in for the IDataSource of shizhefei's MVCHelper library, which no registry serves.
package com.shizhefei.mvc;

/** Loads pages of data; called off the main thread by MVCHelper. */
public interface IDataSource<DATA> {
    DATA refresh() throws Exception;

    DATA loadMore() throws Exception;

    boolean hasMore();
}
