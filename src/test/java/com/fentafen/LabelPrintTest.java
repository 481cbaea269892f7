/*
 * Drives label printing from the operate panel of 面团, logged in as warehouse producer 1001. The
 * labels go to a StandIn that collects what the app sends on port 9100. The first test walks the
 * refusals (no printer IP, quantity above the batch's stock), then confirms the check dialog and
 * reads four labels of printer command text. The second test starts the printer only after the
 * first connect has failed, and checks that exactly four labels arrive. tearDown stops both
 * StandIns, the second only when it was created.
 */
package com.fentafen;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.fentafen.manager.ManagerData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.StandIn;

import static com.fentafen.AppTestSupport.click;
import static com.fentafen.AppTestSupport.idleFor;
import static com.fentafen.AppTestSupport.idleUntil;
import static com.fentafen.AppTestSupport.lastToast;
import static com.fentafen.AppTestSupport.loginAccount;
import static com.fentafen.AppTestSupport.loginProducer;
import static com.fentafen.AppTestSupport.openProduct;
import static com.fentafen.AppTestSupport.rowText;
import static com.fentafen.AppTestSupport.setQuantity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Printing batch labels for the operate panel's rows on the network label printer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class LabelPrintTest {

    private StandIn standIn;
    private StandIn printer;

    @After
    public void tearDown() {
        AppTestSupport.stopStandIn(standIn);
        if (printer != null) {
            printer.stop();
        }
    }

    @Test
    public void printSendsOneLabelPerRowToThePrinter() throws Exception {
        // Passing 9100 makes this StandIn also collect labels, which printed() returns below; the
        // second test passes 0, so no printer answers at first.
        standIn = AppTestSupport.startStandIn(9100);
        MainActivity main = openDough();
        click(main.findViewById(R.id.label_print_btn));
        // With no label IP saved yet, the button only shows this toast and opens no dialog.
        assertEquals("请先设置标签打印机IP", lastToast());

        ManagerData.saveLabelIp("127.0.0.1");
        // A quantity far above the batch's stock is refused before any dialog; 550 then restores
        // the recipe amount the first label is checked against.
        setQuantity(main, "99999");
        click(main.findViewById(R.id.label_print_btn));
        assertEquals("（高筋面粉）选择的批次库存不足", lastToast());
        setQuantity(main, "550");

        click(main.findViewById(R.id.label_print_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请核对打印信息", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        // One list item per ingredient row, so four rows give four labels.
        assertEquals(4, ((ListView) dialog.findViewById(R.id.receive_batch_lv)).getAdapter().getCount());
        click(dialog.findViewById(R.id.label_print_tv));
        // idleUntil keeps running the main looper until four labels have arrived or 10 s pass; the
        // size check after it proves no extra label came.
        idleUntil("four labels", 10000, () -> standIn.printed().size() >= 4);
        List<String> labels = standIn.printed();
        assertEquals(4, labels.size());
        // The first label carries batch number, ingredient name and quantity with unit on three
        // TEXT lines at y 0, 28 and 56, then ends with PRINT 1.
        assertTrue(labels.get(0), labels.get(0).contains("TEXT 0,0,\"TSS24.BF2\",0,1,1,\"MF-01\"\n"
                + "TEXT 0,28,\"TSS24.BF2\",0,1,1,\"高筋面粉\"\n"
                + "TEXT 0,56,\"TSS24.BF2\",0,1,1,\"550克\"\n"
                + "PRINT 1\n"));
        assertTrue(labels.get(3), labels.get(3).contains("\"鸡蛋\""));
    }

    @Test
    public void aRetryAfterAFailedConnectPrintsNoBlankLabel() throws Exception {
        standIn = AppTestSupport.startStandIn(0);
        MainActivity main = openDough();
        ManagerData.saveLabelIp("127.0.0.1");
        click(main.findViewById(R.id.label_print_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.label_print_tv));
        // The printer comes on while the first label waits 2 s to retry.
        Thread.sleep(500);
        // Starts only a printer on 9100, after the first attempt failed but before its retry.
        printer = StandIn.start(0, 0, 9100);
        idleUntil("four labels", 20000, () -> printer.printed().size() >= 4);
        // The extra half second after four labels gives a blank or repeated fifth label time to
        // arrive, so exactly four means the retry sent none.
        idleFor(500);
        assertEquals(4, printer.printed().size());
    }

    /** As producer 1001 (warehouse), opens 面团: one row per recipe ingredient, each given a batch. */
    private static MainActivity openDough() {
        MainActivity main = loginProducer(loginAccount(), 1, "1001");
        openProduct(main, "面团");
        // The batch column fills in after the panel opens, so printing waits until row 0 shows
        // MF-01.
        idleUntil("the rows' batches", 10000, () -> "MF-01".equals(rowText(main, 0, R.id.batch_tv)));
        return main;
    }
}
