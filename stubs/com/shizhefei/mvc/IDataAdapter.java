// Stand-in for the IDataAdapter of shizhefei's MVCHelper library, which no registry serves.
package com.shizhefei.mvc;

/** Shows what a data source loaded; called on the main thread by MVCHelper. */
public interface IDataAdapter<DATA> {
    void notifyDataChanged(DATA data, boolean isRefresh);

    DATA getData();

    boolean isEmpty();
}
