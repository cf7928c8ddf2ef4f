/*
 * Region record with id, parent region id, level and name, read through getters only; each int
 * field reads 0 when unset.
 */
package com.meldarex.wanba.data.entity;

public class CityBean {

    private int parentRegionId;
    private int regionId;
    private int regionLevel;
    private String regionName;

    public int getParentRegionId() {
        return parentRegionId;
    }

    public int getRegionId() {
        return regionId;
    }

    public int getRegionLevel() {
        return regionLevel;
    }

    public String getRegionName() {
        return regionName;
    }
}
