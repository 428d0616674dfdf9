/*
 * Holds one recommended app with public mutable fields; its ordering depends on the installed flag
 * alone.
 */
package com.teltenex.calculator.model;

/**
 * 推荐应用
 */
public class AppInfo implements Comparable<AppInfo> {

    public String iconUrl;
    public String name;
    public String downloadUrl;
    /** the package name, compared with package broadcasts */
    public String hitKey;
    public boolean installed;

    /**
     * Not installed before installed; otherwise the server's order (the sort is stable).
     */
    @Override
    public int compareTo(AppInfo other) {
        // Example: an uninstalled a against an installed b gives 0 - 1 = -1, so a sorts first;
        // equal states give 0.
        return (installed ? 1 : 0) - (other.installed ? 1 : 0);
    }
}
