/*
 * Builds a StartActivityTemplate around a notification style and an intent URI, then reads back
 * the action chains that the template and styles produce as GtReq messages. The checks cover the
 * order in which the chains link together, the notification's and the start step's key=value
 * fields, which intent strings setIntent accepts, and that a style built again carries a single
 * set of its current fields.
 */
package com.gexin.rp.sdk.template;

import com.gexin.rp.sdk.dto.GtReq;
import com.gexin.rp.sdk.template.style.AbstractNotifyStyle;
import com.gexin.rp.sdk.template.style.Style0;
import com.gexin.rp.sdk.template.style.Style1;
import com.gexin.rp.sdk.template.style.Style4;
import com.gexin.rp.sdk.template.style.Style6;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartActivityTemplateTest {

    private static final String INTENT = "intent:#Intent;component=com.fentafen/.MainActivity;end";

    @Test
    public void chainRunsThroughTheStyleToTheActivity() {
        Style0 style = new Style0();
        style.setTitle("批次需要收货");
        style.setText("来自 7");
        style.setRing(false);
        StartActivityTemplate template = new StartActivityTemplate();
        template.setStyle(style);
        assertTrue(template.setIntent(INTENT));

        List<GtReq.ActionChain> chains = template.getActionChain();
        List<String> links = new ArrayList<String>();
        for (GtReq.ActionChain chain : chains) {
            links.add(chain.getActionId() + ">" + chain.getNext());
        }
        // Each entry is actionId>next: the chains run 1, 10000, 10010, 11220, 100, and next 0 on
        // the last one, which has type eoa, ends the sequence.
        assertEquals(Arrays.asList("1>10000", "10000>10010", "10010>11220", "11220>100", "100>0"), links);
        assertEquals(GtReq.ActionChain.Type.eoa, chains.get(4).getType());

        GtReq.ActionChain notification = chains.get(1);
        assertEquals("notification", notification.getStype());
        assertEquals("title=批次需要收货", field(notification, 0));
        assertEquals("text=来自 7", field(notification, 1));
        // setRing(false) shows up inverted as is_noring=true, at field index 5.
        assertEquals("is_noring=true", field(notification, 5));

        GtReq.ActionChain start = chains.get(3);
        assertEquals("startmyactivity", start.getStype());
        assertEquals("uri=" + INTENT, field(start, 0));
        // do_failed points to action 100, the final eoa entry of the chain.
        assertEquals("do_failed=100", field(start, 1));
        assertEquals("NotifyMsg", template.getPushType());
    }

    @Test
    public void refusesAnIntentOutsideTheIntentForm() {
        StartActivityTemplate template = new StartActivityTemplate();
        assertTrue(template.setIntent(INTENT));
        // Rejected: a string outside the intent:#Intent form, and one with text after ";end".
        // Neither replaces the intent already set, as the check on the rebuilt chain shows.
        assertFalse(template.setIntent("http://example.invalid/;end"));
        assertFalse(template.setIntent("intent:#Intent;component=x;end;more"));

        template.setStyle(new Style0());
        assertEquals("uri=" + INTENT, field(template.getActionChain().get(3), 0));
    }

    @Test
    public void aStyleBuiltAgainCarriesOneSetOfItsCurrentFields() {
        for (AbstractNotifyStyle style : Arrays.asList(new Style0(), new Style1(), new Style4(), new Style6())) {
            int fields = style.getActionChain().getFieldList().size();
            style.setClearable(false);
            GtReq.ActionChain again = style.getActionChain();
            // The count stays the same after a rebuild, so building again does not add a second
            // copy of the fields, while setClearable(false) appears as is_noclear=true.
            assertEquals(fields, again.getFieldList().size());
            List<String> values = new ArrayList<String>();
            for (int i = 0; i < fields; i++) {
                values.add(field(again, i));
            }
            assertTrue(values.contains("is_noclear=true"));
        }
    }

    private static String field(GtReq.ActionChain chain, int index) {
        GtReq.InnerFiled f = chain.getFieldList().get(index);
        return f.getKey() + "=" + f.getVal();
    }
}
