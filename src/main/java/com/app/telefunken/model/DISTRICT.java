/*
 * Wraps a single district name string, which is null until its setter is called.
 */
package com.app.telefunken.model;

public class DISTRICT {
    String dist_name;

    public String getDist_name() {
        return dist_name;
    }

    public void setDist_name(String dist_name) {
        this.dist_name = dist_name;
    }


}
