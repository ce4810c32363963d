/*
 * Builds a table that maps each DownloadItem.State ordinal to a 1-based case number, for switch
 * statements over that enum. Indexing by ordinal keeps the table correct even if the enum's
 * constants are reordered. Any state not listed keeps 0, which matches no case.
 */
package app.dict.download;

import com.ralmetia.dormeno.download.DownloadItem;

import util.ViewModeMapper;

public abstract class DownloadStateMapping {

    /**
     * Read as this array indexed by state.ordinal(). For example, DOWNLOADING gives 7 whatever its
     * ordinal is, and INSTALLED gives 13.
     */
    public static final int[] $SwitchMap$com$ralmetia$dormeno$download$DownloadItem$State;

    static {
        int[] stateMapping = new int[DownloadItem.State.values().length];
        stateMapping[DownloadItem.State.NONE.ordinal()] = 1;
        stateMapping[DownloadItem.State.CONNECTING.ordinal()] = 2;
        stateMapping[DownloadItem.State.CONNECTION_FAILED_NETWORK_UNAVAILABLE.ordinal()] = 3;
        stateMapping[DownloadItem.State.CONNECTION_FAILED_URL_UNAVAILABLE.ordinal()] = 4;
        stateMapping[DownloadItem.State.ERROR_OUT_OF_SPACE_FOR_DOWNLOADING.ordinal()] = 5;
        stateMapping[DownloadItem.State.ERROR_NO_WRITE_PERMISSION.ordinal()] = 6;
        stateMapping[DownloadItem.State.DOWNLOADING.ordinal()] = 7;
        stateMapping[DownloadItem.State.DOWNLOAD_COMPLETE.ordinal()] = 8;
        stateMapping[DownloadItem.State.INSTALLING.ordinal()] = 9;
        stateMapping[DownloadItem.State.CANCELED.ordinal()] = 10;
        stateMapping[DownloadItem.State.INSTALL_FAILED.ordinal()] = 11;
        stateMapping[DownloadItem.State.INSTALL_FAILED_ALREADY_EXIST.ordinal()] = 12;
        stateMapping[DownloadItem.State.INSTALLED.ordinal()] = 13;
        stateMapping[DownloadItem.State.UNKNOWN_ERROR.ordinal()] = 14;
        $SwitchMap$com$ralmetia$dormeno$download$DownloadItem$State = stateMapping;
        // built but never stored
        int[] unusedMapping = new int[ViewModeMapper.values(7).length];
        unusedMapping[0] = 1;
        unusedMapping[2] = 2;
    }
}
