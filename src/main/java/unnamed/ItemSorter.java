package unnamed;

/** The value backup files are sorted by (SwitchedComparator hands it to DriveV3 and DropboxV7). */
public interface ItemSorter {
    /**
     * Keys returned for one list must be comparable with each other.
     */
    Comparable<?> sortKey(Object item);
}
