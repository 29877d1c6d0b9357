package unnamed;

// Skeleton: the type SwitchedComparator hands to DriveV3 and DropboxV7; its issue fills it.
public interface ItemSorter {
}
