/*
 * Bundles three ints; the constructor order is dailyDynamicMoney, isHuati, then dynamicId, and
 * each is stored unchanged.
 */
package com.mivefen.student.talent.model;

public class PublishEvent {
    public int dailyDynamicMoney;
    public int isHuati;
    public int dynamicId;

    public PublishEvent(int dailyDynamicMoney,int isHuati,int dynamicId) {
        this.dailyDynamicMoney = dailyDynamicMoney;
        this.isHuati = isHuati;
        this.dynamicId = dynamicId;
    }
}
