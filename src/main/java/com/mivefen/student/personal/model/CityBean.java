package com.mivefen.student.personal.model;

import java.io.Serializable;

/**
 * One city of the city picker; seclect marks the chosen row.
 */
public class CityBean implements Serializable {
    private String city;
    /**
     * The accessors use the same spelling, so a rename must change all three together.
     */
    private boolean seclect;

    public String getCity() {
        return city;
    }

    public boolean isSeclect() {
        return seclect;
    }

    public void setSeclect(boolean seclect) {
        this.seclect = seclect;
    }
}
