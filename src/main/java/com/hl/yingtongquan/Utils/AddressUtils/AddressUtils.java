/*
 * Subclass that adds nothing: its one constructor passes the context and the city and district
 * flags straight to the parent.
 */
package com.hl.yingtongquan.Utils.AddressUtils;

import android.content.Context;

/**
 * The shopper side's name for the mall's province, city and district picker
 * (Util.AddressUtils.AddressUtils), on the same assets/province_data.json.
 */
public class AddressUtils extends com.hl.yingtongquan_shop.Util.AddressUtils.AddressUtils {
    public AddressUtils(Context context, boolean cityExist, boolean districtsExist) {
        super(context, cityExist, districtsExist);
    }
}
