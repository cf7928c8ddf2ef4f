/*
 * A read-only region record: a region id, a parent region id, a level and a name, each exposed by
 * a getter with no setter.
 */
package com.meldarex.wanba.data.entity.self;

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
