/*
 * Stand-in for the Xposed repository client: the modules of the repository, keyed by package name.
 * Filled by XposedRepositoryParser from the repository XML that the store stand-in
 * (renlanix.android.marketmarks.store.StoreServer) serves.
 */
package xposed.repository.client.android.module.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class XposedRepository {

    public final Map<String, XposedAppEntry> apps = new LinkedHashMap<>();
}
