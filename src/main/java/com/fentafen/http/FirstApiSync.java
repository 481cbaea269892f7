/*
 * Performs the first download of server data into the local database, one entity class per table,
 * and reports progress on the event bus. loadDatebase syncs two large tables and any extra classes
 * one at a time, and the remaining classes in groups. For each, it calls sync repeatedly and
 * advances the offset by OFFSET_SIZE while a call returns a full page. sync builds one select-all
 * query per class, sends it with the account credentials, waits for the reply and stores all
 * returned items in one transaction. Progress values run between 20 and 100, or -1 on the first
 * failed call, which ends the load.
 */
package com.fentafen.http;

import android.database.sqlite.SQLiteDatabase;

import cn.garravan.pospal.sync.SyncDSL;
import cn.garravan.pospal.sync.SyncDefinition;
import cn.garravan.pospal.sync.SyncDefinitionItem;
import cn.garravan.pospal.sync.SyncDefinitionItemExecuteResult;
import cn.garravan.pospal.sync.SyncService;
import cn.garravan.pospal.sync.entity.Entity;
import cn.garravan.pospal.sync.entity.SyncCaseProductItem;
import cn.garravan.pospal.sync.entity.SyncCategory;
import cn.garravan.pospal.sync.entity.SyncDiscardReason;
import cn.garravan.pospal.sync.entity.SyncGuider;
import cn.garravan.pospal.sync.entity.SyncGuiderProductSelectionRuleItem;
import cn.garravan.pospal.sync.entity.SyncGuiderTag;
import cn.garravan.pospal.sync.entity.SyncGuiderTagMapping;
import cn.garravan.pospal.sync.entity.SyncProduceStep;
import cn.garravan.pospal.sync.entity.SyncProducer;
import cn.garravan.pospal.sync.entity.SyncProducerProduceStep;
import cn.garravan.pospal.sync.entity.SyncProducerProduct;
import cn.garravan.pospal.sync.entity.SyncProduct;
import cn.garravan.pospal.sync.entity.SyncProductImage;
import cn.garravan.pospal.sync.entity.SyncProductTag;
import cn.garravan.pospal.sync.entity.SyncProductTagGroup;
import cn.garravan.pospal.sync.entity.SyncProductTagMapping;
import cn.garravan.pospal.sync.entity.SyncProductUnit;
import cn.garravan.pospal.sync.entity.SyncProductUnitExchange;
import cn.garravan.pospal.sync.query.Field;
import cn.garravan.pospal.sync.query.QueryStep;
import cn.garravan.pospal.sync.query.SelectResult;

import com.android.volley.toolbox.RequestFuture;
import com.fentafen.common.D;
import com.fentafen.datebase.DatabaseHelper;
import com.fentafen.http.volley.ApiRequestSync;
import com.fentafen.http.volley.vo.ApiRespondData;
import com.fentafen.http.volley.vo.SyncData;
import com.fentafen.manager.ManagerApp;
import com.fentafen.mo.PospalAccount;
import com.fentafen.otto.BusProvider;
import com.fentafen.otto.ProgressEvent;
import com.fentafen.util.ListUtil;
import com.fentafen.util.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class FirstApiSync {

    /**
     * Page size for the first query of each call; a call returning exactly this many rows counts
     * as a full page and is followed by one from the next offset.
     */
    private static final int OFFSET_SIZE = 2000;
    /**
     * Group size passed to SystemUtil.split when batching normal classes into shared requests.
     */
    private static final int MAX_ENTITY_SYNC = 16;

    /**
     * 获取拉取类
     */
    private static List<Class<? extends Entity>> getLoadClass() {
        // loadDatebase moves SyncProduct and SyncProductImage from this list into its large-table
        // path; the rest keep this order when grouped.
        List<Class<? extends Entity>> list = new ArrayList<Class<? extends Entity>>();
        list.add(SyncCategory.class);//类别
        list.add(SyncGuider.class);//顾客
        list.add(SyncProduct.class);//商品品类
        list.add(SyncProductImage.class);//商品图片
        list.add(SyncCaseProductItem.class);//组合商品明细 用于存取CaseProductItem
        list.add(SyncGuiderProductSelectionRuleItem.class);
        list.add(SyncProductUnit.class);//商品单位
        list.add(SyncProductUnitExchange.class);//商品单位换算
        list.add(SyncDiscardReason.class);//弃置原因
        list.add(SyncGuiderTag.class);//标签
        list.add(SyncGuiderTagMapping.class);//标签映射
        list.add(SyncProductTag.class);//商品标签
        list.add(SyncProductTagGroup.class);//商品标签组
        list.add(SyncProductTagMapping.class);//商品标签映射
        list.add(SyncProducer.class);//生产者
        list.add(SyncProducerProduct.class);//生产者生产商品
        list.add(SyncProduceStep.class);//生产者步骤
        list.add(SyncProducerProduceStep.class);//生产者步骤映射

        return list;

    }

    /**
     * Returns the row count of the first item, the one paged, 0 when the response holds no result
     * for it, and -1 on an unsuccessful response, timeout or any exception.
     */
    public static final int sync(PospalAccount account, List<Class<? extends Entity>> classes, Integer offset, boolean loaddatabase) {
        // getUrl returns non-null only while API_URL2 is current; it is read on every call, so a
        // change made by initDispatchAreaDomains applies from the next page.
        String url = APIHelper.getUrl(APIHelper.API_URL2, APIHelper.METHOR_SYNC_NEW);
        D.out("DDDDDD url = " + url);
        D.out("DDDDDD account = " + account.getAccount());
        // One step per class selecting all fields; its position becomes the item for that class in
        // the definition.
        QueryStep[] querySteps = new QueryStep[classes.size()];
        for (int i = 0; i < classes.size(); i++) {
            Class<? extends Entity> clazz = classes.get(i);
            D.out("DDDDDD clazz = " + clazz.getSimpleName() + ", start = " + offset);
            querySteps[i] = SyncDSL.select(clazz).field(Field.field("*"));
        }
        SyncDefinition sync = SyncService.buildSyncDefinition("android_bake_6", querySteps);

        // Only the first item is limited to a page starting at offset. Every other class in the
        // same request comes back in full on each call, including repeat calls for later pages.
        SyncDefinitionItem item = sync.getSyncDefinitionItems().get(0);
        item.setLimitStart(offset);
        item.setLimitSize(OFFSET_SIZE);

        // The credentials travel in the request body next to the definition.
        Map<String, Object> param = new HashMap<String, Object>(3);
        param.put("account", account.getAccount());
        param.put("password", account.getPassword());
        param.put("syncDefinition", sync);

        RequestFuture<ApiRespondData<SyncData>> future = RequestFuture.newFuture();
        ApiRequestSync<SyncData> request = new ApiRequestSync<SyncData>(url, param, SyncData.class, future);

        ManagerApp.getRequestQueue().add(request);

        try {
            // Blocks the calling thread for up to 45 seconds. A timeout, an interruption or an
            // unsuccessful response all end at the return of -1 below.
            ApiRespondData<SyncData> result = future.get(45, TimeUnit.SECONDS);
            if (result.isSuccess()) {
                List<SyncDefinitionItemExecuteResult> syncDefinitionItemExecuteResults = result.getResult()
                        .getSyncDefinitionItemExecuteResults();
                if (syncDefinitionItemExecuteResults != null && syncDefinitionItemExecuteResults.size() > 0) {

                    int returnRowResultSize = 0;
                    SQLiteDatabase db = DatabaseHelper.getDatabase();
                    // All items of one response are persisted in one transaction, committed only
                    // after every item is written; an item that throws rolls the response back.
                    db.beginTransaction();
                    try {
                        for (SyncDefinitionItemExecuteResult syncDefinitionItemExecuteResult : syncDefinitionItemExecuteResults) {
                            SelectResult selectResult = syncDefinitionItemExecuteResult.getResult();

                            // Item ids in the reply start at 1: id 1 maps to classes.get(0), the
                            // paged class. Its simple name tells persistSelectResult which entity
                            // the rows belong to.
                            int itemId = syncDefinitionItemExecuteResult.getItemId() - 1;

                            String entity = classes.get(itemId).getSimpleName();

                            SyncService.persistSelectResult(entity, selectResult);

                            // 只返回了部分数据，需要继续获取 (only the first item is paged, so its rows decide)
                            if (itemId == 0) {
                                returnRowResultSize = selectResult.getRowResults().size();
                            }
                        }

                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }

                    // Zero means the paged class has no more rows; a value equal to OFFSET_SIZE
                    // makes the caller ask for the next page.
                    return returnRowResultSize;
                }
                // A successful reply with no item results counts as zero rows, which ends paging
                // for this group without failure.
                return 0;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * 加载数据库
     */
    public static void loadDatebase(PospalAccount pospalAccount, List<Class<? extends Entity>> load_classes, boolean load_database, List<Class<? extends Entity>> specialclass) {
        // SyncProduct and SyncProductImage, matched by simple name ignoring case, go to the large
        // list, and so do the classes in specialclass. Each large class is synced alone, so paging
        // covers it.
        List<Class<? extends Entity>> norm_load_classes = new ArrayList<Class<? extends Entity>>();
        List<Class<? extends Entity>> big_load_classes = new ArrayList<Class<? extends Entity>>();

        for (Class<? extends Entity> sclass : load_classes) {
            String cnname = sclass.getSimpleName();
            if (cnname.equalsIgnoreCase("SyncProduct") ||
                    cnname.equalsIgnoreCase("SyncProductImage")) {
                big_load_classes.add(sclass);
            } else {
                norm_load_classes.add(sclass);
            }
        }
        if (ListUtil.listIsNotNull(specialclass)) {
            big_load_classes.addAll(specialclass);
        }

        // Stays empty when there are no normal classes, so only the large-table loop and the
        // closing event run.
        List<List<Class<? extends Entity>>> splitList = new ArrayList<List<Class<? extends Entity>>>(4);
        if (ListUtil.listIsNotNull(norm_load_classes)) {
            splitList = SystemUtil.split(norm_load_classes, MAX_ENTITY_SYNC);
        }
        // Each large class and each normal group counts as one step of progress. Example with the
        // default 18 classes: 2 are large, and if split returns one group of 16, the total is 3.
        int totalSyncClassSize = splitList.size() + big_load_classes.size();

        // 首先处理大表
        int result;
        int offset = 0;
        for (int k = 0; k < big_load_classes.size(); k++) {
            Class<? extends Entity> bigclass = big_load_classes.get(k);
            offset = 0;
            List<Class<? extends Entity>> syncSubclass = new ArrayList<Class<? extends Entity>>();
            syncSubclass.add(bigclass);
            // Paging example: 4500 rows take calls at offsets 0, 2000 and 4000, returning 2000,
            // 2000 and 500. Exactly 4000 rows need a third call that returns 0.
            while (true) {
                result = sync(pospalAccount, syncSubclass, offset, load_database);
                D.out("KKKKKK sync status result:" + result);

                // Any failure ends the whole load. Pages and classes already fetched stay stored,
                // because each call commits its own transaction.
                if (result < 0) {
                    ProgressEvent event = new ProgressEvent();
                    event.setProgress(-1);
                    BusProvider.getInstance().post(event);
                    return;
                } else {
                    if (result == OFFSET_SIZE) {
                        offset += OFFSET_SIZE;
                    } else {
                        ProgressEvent event = new ProgressEvent();
                        // Integer division, offset by 20. With a total of 3, the first large class
                        // posts 80/3+20 = 46 and the second 160/3+20 = 73.
                        event.setProgress((k + 1) * 80 / totalSyncClassSize + 20);
                        BusProvider.getInstance().post(event);
                        break;
                    }
                }
            }
        }

        // 处理普通表
        List<Class<? extends Entity>> subsetClass;
        for (int j = 0; j < splitList.size(); j++) {
            subsetClass = splitList.get(j);
            offset = 0;
            while (true) {
                result = sync(pospalAccount, subsetClass, offset, load_database);
                D.out("KKKKKK sync status result:" + result);

                if (result < 0) {
                    ProgressEvent event = new ProgressEvent();
                    event.setProgress(-1);
                    BusProvider.getInstance().post(event);

                    return;
                } else {
                    if (result == OFFSET_SIZE) {
                        offset += OFFSET_SIZE;
                    } else {
                        ProgressEvent event = new ProgressEvent();
                        // The last normal group always gives (groups + large count) * 80 / total +
                        // 20 = 100; with a total of 3, group 0 posts 3*80/3+20 = 100.
                        int progress = (j + 1 + big_load_classes.size()) * 80 / totalSyncClassSize + 20;
                        event.setProgress(progress);
                        BusProvider.getInstance().post(event);
                        // Returning at 100 skips the closing event below.
                        if (progress != 100) {
                            break;
                        } else {
                            return;
                        }
                    }
                }
            }

        }

        // Reached only when there are no normal groups. The last large class has then already
        // posted 100 too; with no classes at all, this is the only event and no division runs.
        ProgressEvent event = new ProgressEvent();
        event.setProgress(100);
        BusProvider.getInstance().post(event);

    }


    /**
     * Uses the default class list from getLoadClass.
     */
    public static void loadDatebase(PospalAccount pospalAccount, boolean load_database, List<Class<? extends Entity>> specialclass) {
        loadDatebase(pospalAccount, getLoadClass(), load_database, specialclass);

    }
}
