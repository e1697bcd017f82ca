/*
 * Wraps a list of AccountBean records under result, with no other fields.
 */
package com.hl.yingtongquan.Bean;

import java.util.List;

public class AccountInfo {

    private List<AccountBean> result;

    public List<AccountBean> getResult() {
        return result;
    }
}
