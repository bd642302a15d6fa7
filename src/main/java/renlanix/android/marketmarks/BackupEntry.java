/*
 * Holds one parsed row of a backup file: the package name and the tag strings read for it, plus
 * the backup that built it.
 */
package renlanix.android.marketmarks;

import java.util.ArrayList;

final class BackupEntry {
	final BookmarkBackup owner;
	private String name;
	private ArrayList tags;
	
	BackupEntry(BookmarkBackup owner) {this.owner = owner; this.tags = new ArrayList();}
	
	public final String getName() {return this.name;}
	
	public final ArrayList getTags() {return this.tags;}
	
	public final void setName(String name) {this.name = name;}
}
