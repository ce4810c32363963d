package downloads;

/** DownloadDBStore's companion; it has no members. */
public final class DownloadDBStoreCompanion {
}
