package com.mivefen.student.personal.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 省市：one province or city, stored by ProviceDB; the code is six digits, a province's ends in
 * "0000".
 */
@Table(name = "region")
public class Region implements Serializable {
    /**
     * autoGen false: the database assigns nothing, so code must be set, and unique, before a save.
     */
    @Column(name = "code", isId = true, autoGen = false)
    private String code;
    @Column(name = "name")
    private String name;

    /**
     * Rows are read back through this no-arg constructor.
     */
    public Region() {
    }

    public Region(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
