/*
 * Stand-in for the Xposed repository client: an author of a module.
 */
package xposed.repository.client.android.module.model;

public class XposedAuthor {

    public String name;

    public XposedAuthor(String name) {
        this.name = name;
    }
}
