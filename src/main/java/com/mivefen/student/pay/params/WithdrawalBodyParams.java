/*
 * Requests a teacher withdrawal at the withdrawal path with an int price and an optional type.
 */
package com.mivefen.student.pay.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 老师提现
 */
@URL(host = "https://api.edu-app.example/api", path = "withdrawal")
public class WithdrawalBodyParams extends BodyParams{

    public int price;
    public int type;

    /**
     * When only the price is given, type keeps Java's default value of 0.
     */
    public WithdrawalBodyParams(int price){
        this.price=price;
    }

    public WithdrawalBodyParams(int price, int type){
        this.price=price;
        this.type=type;
    }

}
