/*
 * Stand-in for the Xposed repository client: one module of the repository.
 */
package xposed.repository.client.android.module.model;

import java.util.ArrayList;
import java.util.List;

public class XposedAppEntry {

    /** The module title. */
    public String title;
    /** Last change of the module in milliseconds, -1 when unknown. */
    public long lastModified = -1;
    public final List<XposedAuthor> authors = new ArrayList<>();
}
