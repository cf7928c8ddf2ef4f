/*
 * Response holding the region list. Its element type is the CityBean from the self subpackage, not
 * the one in this package.
 */
package com.meldarex.wanba.data.entity;

import java.util.ArrayList;

public class RegionlistBean extends BaseBean {

    private ArrayList<com.meldarex.wanba.data.entity.self.CityBean> regionlist;

    public ArrayList<com.meldarex.wanba.data.entity.self.CityBean> getRegionlist() {
        return regionlist;
    }

    public void setRegionlist(ArrayList<com.meldarex.wanba.data.entity.self.CityBean> regionlist) {
        this.regionlist = regionlist;
    }

}
