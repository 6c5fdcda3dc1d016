/*
 * Request parameters for deleting recharge records, sent to the host and path in its @URL
 * annotation with the single field codes.
 */
package com.mivefen.student.pay.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 删除充值记录
 */
@URL(host = "https://api.edu-app.example/api", path = "deletecreditorder")
public class DeleteCreditorderBodyParams extends BodyParams {

    /**
     * 订单号，多个以逗号分隔
     */
    public String codes;

    /**
     * ("A1","B2") gives "A1,B2", one code stays as it is, and no arguments give an empty string; a
     * null element is appended as the text null.
     */
    public DeleteCreditorderBodyParams(String... codes) {
        StringBuilder buffer = new StringBuilder();
        for (String code : codes) {
            // The check looks at the built text, not the index, so an empty first code adds no
            // comma: ("", "B") gives "B".
            if (buffer.length() > 0) {
                buffer.append(",");
            }
            buffer.append(code);
        }
        this.codes = buffer.toString();
    }
}
