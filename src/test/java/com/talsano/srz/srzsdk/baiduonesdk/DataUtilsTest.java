/*
 * Checks that the DataUtils singleton returns role and product fields as maps under fixed key
 * names, and that cleanData drops both.
 */
package com.talsano.srz.srzsdk.baiduonesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Map;

public class DataUtilsTest {

    @Test
    public void roleAndProductDataComeBackUnderTheirNamesUntilCleaned() {
        DataUtils data = DataUtils.getInstance();
        data.initRoleData("r1", "Aki", "12", "s7", "1700000000", "East", "levelup");
        data.initProData("p1", "Gems", "100 gems", "1", "pack", "x");

        assertEquals(Map.of("roleId", "r1", "roleName", "Aki", "roleLevel", "12", "serverId", "s7",
                "roleCTime", "1700000000", "serverName", "East", "type", "levelup"), data.getRoleInfo());
        assertEquals(Map.of("productId", "p1", "productName", "Gems", "productDesc", "100 gems", "count", "1",
                "productUnit", "pack", "extendInfo", "x"), data.getProductionInfo());

        // After cleaning, both getters give null rather than empty maps.
        data.cleanData();
        assertNull(data.getRoleInfo());
        assertNull(data.getProductionInfo());
    }
}
