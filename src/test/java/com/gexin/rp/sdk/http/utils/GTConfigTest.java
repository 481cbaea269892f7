/*
 * Checks how GTConfig chooses push host URLs: a comma-separated gexin_default_domainurl property
 * is split and filtered by scheme, and a blank or absent property falls back to Constant's
 * built-in lists. The property is cleared after each test so that it does not carry over into the
 * next one.
 */
package com.gexin.rp.sdk.http.utils;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class GTConfigTest {

    @After
    public void clear() {
        System.clearProperty("gexin_default_domainurl");
    }

    @Test
    public void overrideKeepsOnlyHostsOfTheRightScheme() {
        System.setProperty("gexin_default_domainurl", "http://127.0.0.1:8080/serviceex,https://127.0.0.1:8443/serviceex");
        assertEquals(Arrays.asList("http://127.0.0.1:8080/serviceex"), GTConfig.getDefaultDomainUrl(false));
        assertEquals(Arrays.asList("https://127.0.0.1:8443/serviceex"), GTConfig.getDefaultDomainUrl(true));
    }

    @Test
    public void withoutOverrideTheBuiltInListIsUsed() {
        // A property holding only a space counts as no override.
        System.setProperty("gexin_default_domainurl", " ");
        assertEquals(Constant.GEXIN_SDK_HTTP_URL_LIST, GTConfig.getDefaultDomainUrl(false));
        System.clearProperty("gexin_default_domainurl");
        assertEquals(Constant.GEXIN_SDK_HTTPS_URL_LIST, GTConfig.getDefaultDomainUrl(true));
    }

    @Test(timeout = 10000)
    public void fastestOfHostsThatAllFinishedAlreadyDoesNotWait() {
        // The 10 s timeout fails the test if getFastest waits, with two empty hosts and a probe
        // that returns at once.
        assertEquals("", ApiUrlRespectUtils.getFastest("app", Arrays.asList("", ""), host -> { }));
    }
}
