package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the back end's database and business rules: the account, the master data the app
 * downloads (one list of rows per sync entity), product batches, receive infos (stock sent from one
 * producer to another), produce plans and the log of master-data changes the socket channel hands
 * out. Seeded from standin/seed.json on the class path; every reply is read from this state.
 * Every public method runs under the store's lock; a refused request throws Refused and changes
 * nothing.
 */
public final class Store {

    /** A request the back end refuses; the message goes into the failure envelope. */
    public static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    /** Entity fields, as the app's sync mappings name them (SyncConfigurationInitializer). */
    static final Map<String, List<String>> FIELDS = new LinkedHashMap<>();
    /** Key fields of an entity, for the delete conditions of the socket channel. */
    static final Map<String, List<String>> KEYS = new HashMap<>();

    static {
        fields("SyncProduct", "uid,categoryUid,supplierUid,name,barcode,buyPrice,sellPrice,stock,maxStock,minStock,pinyin,"
                + "sellPrice2,customerPrice,productionDate,shelfLife,attribute1,attribute2,attribute3,attribute4,isPoint,"
                + "isCustomerDiscount,enable,description,createdDatetime,updatedDatetime,isGift,isCaseProduct");
        fields("SyncProductImage", "uid,productName,barcode,isReview,isCover,path,createdDatetime,updatedDatetime,productUid");
        fields("SyncCategory", "uid,parentUid,name,enable,categoryOrder,createdDatetime,updatedDatetime");
        fields("SyncGuider", "jobNumber,name,tel,createdDatetime,updatedDatetime,enable,uid");
        fields("SyncCaseProductItem", "uid,caseProductUid,caseItemProductUid,caseItemProductQuantity,caseItemProductUnitUid");
        fields("SyncGuiderProductSelectionRuleItem", "uid,guiderUid,entityType,entityKey,includeType");
        fields("SyncProductUnit", "userId,uid,name");
        fields("SyncProductUnitExchange", "userId,productUid,productUnitUid,exchangeQuantity,isBase,isRequest,enable");
        fields("SyncDiscardReason", "uid,userId,detail,enable");
        fields("SyncGuiderTag", "userId,uid,name");
        fields("SyncGuiderTagMapping", "userId,guiderUid,guiderTagUid");
        fields("SyncProductTag", "uid,groupUid,userId,name,orderIndex");
        fields("SyncProductTagGroup", "uid,userId,name,groupType,orderIndex");
        fields("SyncProductTagMapping", "userId,productUid,productTagUid,createdDateTime");
        fields("SyncProducer", "userId,uid,number,name,tel,role,enable,createdDatetime");
        fields("SyncProducerProduct", "userId,uid,producerUid,productUid,createdDatetime");
        fields("SyncProduceStep", "userId,uid,name,role");
        fields("SyncProducerProduceStep", "userId,uid,producerUid,produceStepUid,createdDatetime");
        KEYS.put("SyncProductUnitExchange", Arrays.asList("productUid", "productUnitUid"));
        KEYS.put("SyncProductTagMapping", Arrays.asList("productUid", "productTagUid"));
        KEYS.put("SyncGuiderTagMapping", Arrays.asList("guiderUid", "guiderTagUid"));
    }

    private static void fields(String entity, String names) {
        FIELDS.put(entity, Arrays.asList(names.split(",")));
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final JsonObject account;
    private final Map<String, List<JsonObject>> master = new LinkedHashMap<>();
    private final List<JsonObject> batches = new ArrayList<>();
    private final List<JsonObject> receiveInfos = new ArrayList<>();
    private final List<JsonObject> plans = new ArrayList<>();
    private final List<JsonObject> productions = new ArrayList<>();
    private final List<JsonObject> stockTakings = new ArrayList<>();
    /** Master-data changes: {"seq":n,"items":[sync definition items]}. */
    private final List<JsonObject> changes = new ArrayList<>();
    /** Client uids of requests already applied (add, produce, stock taking). */
    private final Set<Long> applied = new HashSet<>();
    private long seq = 0;
    private long nextUid = 70_000_000L;

    /** Loads the seed; plans and batches carry a day offset and are dated from today. */
    public Store() {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream("/standin/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        account = seed.getAsJsonObject("account");
        for (String entity : FIELDS.keySet()) {
            List<JsonObject> rows = new ArrayList<>();
            JsonArray seeded = seed.getAsJsonObject("master").getAsJsonArray(entity);
            if (seeded != null) {
                for (JsonElement e : seeded) {
                    rows.add(withUser(entity, e.getAsJsonObject()));
                }
            }
            master.put(entity, rows);
        }
        LocalDate today = LocalDate.now();
        for (JsonElement e : seed.getAsJsonArray("batches")) {
            JsonObject b = e.getAsJsonObject();
            String day = today.plusDays(b.remove("day").getAsLong()).toString();
            b.addProperty("productionDate", day);
            b.addProperty("datetime", day + " 08:00:00");
            b.add("currentStock", b.get("stock"));
            b.addProperty("enabled", 1);
            b.addProperty("addType", 1);
            b.addProperty("fromReceiveInfoUid", 0);
            b.add("userId", account.get("userId"));
            batches.add(b);
        }
        for (JsonElement e : seed.getAsJsonArray("plans")) {
            JsonObject p = e.getAsJsonObject();
            LocalDateTime time = LocalDateTime.of(today.plusDays(p.remove("day").getAsLong()),
                    LocalTime.parse(p.remove("time").getAsString()));
            p.addProperty("planTime", time.format(TIME));
            p.addProperty("createDateTime", time.minusDays(1).format(TIME));
            plans.add(p);
        }
    }

    private JsonObject withUser(String entity, JsonObject row) {
        if (FIELDS.get(entity).contains("userId") && !row.has("userId")) {
            row.add("userId", account.get("userId"));
        }
        return row;
    }

    // ---- account --------------------------------------------------------------------------

    public synchronized boolean accountIs(String name) {
        return account.get("account").getAsString().equals(name);
    }

    public synchronized boolean signIn(String name, String password) {
        return accountIs(name) && account.get("password").getAsString().equals(password);
    }

    // ---- initial download -----------------------------------------------------------------

    /** Answers one select item of a sync definition: {"fields":[...],"rowResults":[...]}. */
    public synchronized JsonObject select(JsonObject item) {
        String entity = str(item, "entityName");
        List<String> all = FIELDS.containsKey(entity) ? FIELDS.get(entity) : new ArrayList<>();
        List<String> names = new ArrayList<>(item.has("assignExpressions") ? new ArrayList<>() : all);
        JsonArray assign = item.getAsJsonArray("assignExpressions");
        for (int i = 0; assign != null && i < assign.size(); i++) {
            String name = assign.get(i).getAsJsonObject().getAsJsonObject("field").get("name").getAsString();
            names.addAll("*".equals(name) ? all : Arrays.asList(name));
        }
        List<JsonObject> rows = master.getOrDefault(entity, new ArrayList<>());
        long start = num(item, "limitStart") == null ? 0 : num(item, "limitStart").longValue();
        long size = num(item, "limitSize") == null ? 0 : num(item, "limitSize").longValue();
        JsonArray fields = new JsonArray();
        for (String name : names) {
            JsonObject f = new JsonObject();
            f.addProperty("name", name);
            fields.add(f);
        }
        JsonArray rowResults = new JsonArray();
        for (int i = (int) Math.min(start, rows.size()); i < rows.size() && (size <= 0 || i < start + size); i++) {
            JsonArray values = new JsonArray();
            for (String name : names) {
                JsonElement v = rows.get(i).get(name);
                values.add(v == null || v.isJsonNull() ? null : v.getAsString());
            }
            JsonObject row = new JsonObject();
            row.add("values", values);
            rowResults.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("fields", fields);
        result.add("rowResults", rowResults);
        return result;
    }

    // ---- back office: master-data changes and the socket channel ---------------------------

    /**
     * {"entity":"SyncProduct","row":{...}} adds the row, or changes the row with the same key
     * (fields not given stay); {"entity":...,"delete":{key fields}} removes it. Each change is
     * logged as delete-by-key plus insert items for the socket channel.
     */
    public synchronized long change(JsonObject request) {
        String entity = str(request, "entity");
        if (!FIELDS.containsKey(entity)) {
            throw new Refused("unknown entity " + entity);
        }
        List<String> keys = KEYS.getOrDefault(entity, Arrays.asList("uid"));
        JsonObject given = request.has("row") ? request.getAsJsonObject("row") : request.getAsJsonObject("delete");
        List<JsonObject> rows = master.get(entity);
        JsonObject old = null;
        for (JsonObject row : rows) {
            boolean same = true;
            for (String k : keys) {
                same &= given.has(k) && row.has(k) && row.get(k).getAsString().equals(given.get(k).getAsString());
            }
            old = same ? row : old;
        }
        JsonArray items = new JsonArray();
        items.add(item(entity, "delete", null, keys, given));
        if (request.has("row")) {
            JsonObject row = old == null ? withUser(entity, new JsonObject()) : old;
            for (Map.Entry<String, JsonElement> e : given.entrySet()) {
                row.add(e.getKey(), e.getValue());
            }
            if (old == null) {
                rows.add(row);
            }
            items.add(item(entity, "insert", row, null, null));
        } else {
            rows.remove(old);
        }
        JsonObject change = new JsonObject();
        change.addProperty("seq", ++seq);
        change.add("items", items);
        changes.add(change);
        notifyAll();
        return seq;
    }

    private static JsonObject item(String entity, String action, JsonObject row, List<String> keys, JsonObject keyRow) {
        JsonObject item = new JsonObject();
        item.addProperty("actionName", action);
        item.addProperty("entityName", entity);
        if (row != null) {
            JsonArray assign = new JsonArray();
            for (String f : FIELDS.get(entity)) {
                if (row.has(f) && !row.get(f).isJsonNull()) {
                    assign.add(expression(f, row.get(f)));
                }
            }
            item.add("assignExpressions", assign);
        } else {
            JsonArray conditions = new JsonArray();
            for (String k : keys) {
                conditions.add(expression(k, keyRow.get(k)));
            }
            JsonObject condition = new JsonObject();
            condition.addProperty("operator", "and");
            condition.add("conditionExpressions", conditions);
            item.add("condition", condition);
        }
        return item;
    }

    /** An expression as the app's JsonParameterConverter (SyncConfigurationInitializer) reads it back. */
    private static JsonObject expression(String field, JsonElement value) {
        JsonObject e = new JsonObject();
        JsonObject f = new JsonObject();
        f.addProperty("name", field);
        e.add("field", f);
        e.addProperty("operator", "=");
        String text = value.getAsString();
        boolean whole = value.getAsJsonPrimitive().isNumber() && text.matches("-?\\d+");
        e.addProperty("serializedParameter", whole ? text : new JsonPrimitive(text).toString());
        e.addProperty("parameterType", whole ? "Long" : "String");
        return e;
    }

    /** The cursor the client sent: a sequence number; anything else (the 3099 default) is now. */
    public synchronized long cursor(String sent) {
        try {
            long c = Long.parseLong(sent.trim());
            return c > seq ? seq : c;
        } catch (RuntimeException e) {
            return seq;
        }
    }

    /**
     * The socket reply's result for changes after the cursor: nextQueryTime and, when there are
     * changes, msgType and json (an SdkSync of type 140 holding one sync definition). With wait,
     * holds up to that many ms for a change first.
     */
    public synchronized JsonObject changesAfter(long cursor, long wait) throws InterruptedException {
        long until = System.currentTimeMillis() + wait;
        while (seq <= cursor && System.currentTimeMillis() < until) {
            wait(Math.max(1, until - System.currentTimeMillis()));
        }
        JsonObject result = new JsonObject();
        result.addProperty("nextQueryTime", String.valueOf(seq));
        if (seq > cursor) {
            JsonArray items = new JsonArray();
            for (JsonObject change : changes) {
                if (change.get("seq").getAsLong() > cursor) {
                    for (JsonElement i : change.getAsJsonArray("items")) {
                        JsonObject item = i.getAsJsonObject().deepCopy();
                        item.addProperty("id", items.size() + 1);
                        items.add(item);
                    }
                }
            }
            JsonObject definition = new JsonObject();
            definition.addProperty("version", "android_bake_6");
            definition.add("syncDefinitionItems", items);
            JsonObject sdkSync = new JsonObject();
            sdkSync.addProperty("syncTypeNumber", 140);
            sdkSync.addProperty("json", definition.toString());
            result.addProperty("msgType", "SyncDefinition");
            result.addProperty("json", sdkSync.toString());
        }
        return result;
    }

    /** Wakes threads held in changesAfter (at stop). */
    public synchronized void wake() {
        notifyAll();
    }

    // ---- product batches -------------------------------------------------------------------

    /** Enabled batches with stock of the given products, oldest first. */
    public synchronized JsonArray batchesOf(JsonObject request) {
        Set<Long> uids = new HashSet<>();
        for (JsonElement e : request.getAsJsonArray("productUids")) {
            uids.add(e.getAsLong());
        }
        JsonArray data = new JsonArray();
        for (JsonObject b : batches) {
            if (uids.contains(b.get("productUid").getAsLong()) && b.get("enabled").getAsInt() == 1
                    && num(b, "currentStock").signum() > 0) {
                data.add(b.deepCopy());
            }
        }
        return data;
    }

    /** Sends stock to other producers: each batch goes down, a pending receive info appears. */
    public synchronized void addReceiveInfos(JsonObject request) {
        JsonObject dto = request.getAsJsonObject("addProductBatchDto");
        JsonArray list = dto.getAsJsonArray("receiveInfos");
        for (Map.Entry<String, JsonElement> e : dto.entrySet()) {
            if (list == null && e.getValue().isJsonArray()) {
                list = e.getValue().getAsJsonArray();
            }
        }
        if (dto.has("uid") && applied.contains(dto.get("uid").getAsLong())) {
            return;
        }
        Map<JsonObject, BigDecimal> taken = new IdentityHashMap<>();
        for (JsonElement e : list) {
            JsonObject ri = e.getAsJsonObject();
            JsonObject batch = find(batches, "uid", ri.get("batchUid").getAsLong());
            if (batch == null || batch.get("productUid").getAsLong() != ri.get("productUid").getAsLong()
                    || find(master.get("SyncProducer"), "uid", ri.get("producerUid").getAsLong()) == null) {
                throw new Refused("批次或接收人不存在");
            }
            BigDecimal base = base(ri.get("productUid").getAsLong(), num(ri, "configurationQuantity"),
                    ri.get("configurationQuantityUnit").getAsLong());
            taken.merge(batch, base, BigDecimal::add);
            if (taken.get(batch).compareTo(num(batch, "currentStock")) > 0) {
                throw new Refused("（" + productName(ri.get("productUid").getAsLong()) + "）批次库存不足");
            }
        }
        for (JsonElement e : list) {
            JsonObject ri = e.getAsJsonObject();
            JsonObject batch = find(batches, "uid", ri.get("batchUid").getAsLong());
            BigDecimal base = base(ri.get("productUid").getAsLong(), num(ri, "configurationQuantity"),
                    ri.get("configurationQuantityUnit").getAsLong());
            put(batch, "currentStock", num(batch, "currentStock").subtract(base));
            JsonObject info = new JsonObject();
            info.addProperty("uid", nextUid++);
            info.add("userId", account.get("userId"));
            info.addProperty("productbatchaddlogUid", dto.has("uid") ? dto.get("uid").getAsLong() : 0);
            info.addProperty("datetime", now());
            info.add("productUid", ri.get("productUid"));
            info.add("batchNo", ri.get("batchNo"));
            put(info, "quantity", num(ri, "configurationQuantity"));
            info.add("productUnitUid", ri.get("configurationQuantityUnit"));
            put(info, "baseUnitQuantity", base);
            info.addProperty("status", 1);
            info.addProperty("type", ri.has("receiveInfoType") ? ri.get("receiveInfoType").getAsInt() : 1);
            info.addProperty("fromReceiveInfoUid", ri.has("fromReceiveInfoUid") ? ri.get("fromReceiveInfoUid").getAsLong() : 0);
            put(info, "currentQuantity", BigDecimal.ZERO);
            info.add("guiderUid", ri.get("producerUid"));
            info.add("remark", ri.get("remark"));
            // Kept by the back end only; the app's class has no such fields.
            info.add("receiverProducerUid", ri.get("producerUid"));
            info.add("fromProducerUid", ri.get("fromProducerUid"));
            info.add("sourceBatchUid", ri.get("batchUid"));
            receiveInfos.add(info);
        }
        if (dto.has("uid")) {
            applied.add(dto.get("uid").getAsLong());
        }
    }

    /** Receive infos addressed to a producer in a status (1 pending, 10 received), oldest first. */
    public synchronized JsonArray receiveInfosOf(JsonObject request) {
        JsonArray data = new JsonArray();
        for (JsonObject info : receiveInfos) {
            if (info.get("receiverProducerUid").getAsLong() == request.get("producerUid").getAsLong()
                    && info.get("status").getAsInt() == request.get("status").getAsInt()) {
                data.add(info.deepCopy());
            }
        }
        return data;
    }

    /** Pending becomes received; what is left is the received quantity in base units. */
    public synchronized void receive(JsonObject request) {
        JsonArray list = request.getAsJsonArray("guiderReceiveProducts");
        pending(list);
        for (JsonElement e : list) {
            JsonObject r = e.getAsJsonObject();
            JsonObject info = find(receiveInfos, "uid", r.get("productBatchReceiveInfoUid").getAsLong());
            if (info.get("status").getAsInt() == 1) {
                BigDecimal quantity = num(r, "receiveQuantity") == null ? num(info, "quantity") : num(r, "receiveQuantity");
                info.addProperty("status", 10);
                put(info, "receiveQuantity", quantity);
                info.add("receiveDate", r.get("receiveDate"));
                info.add("receiveRemark", r.get("receiveRemark"));
                put(info, "currentQuantity", base(info.get("productUid").getAsLong(), quantity,
                        info.get("productUnitUid").getAsLong()));
            }
        }
    }

    /** Rejected: the info leaves the pending list and its stock goes back to the source batch. */
    public synchronized void reject(JsonObject request) {
        JsonArray list = request.getAsJsonArray("guiderRejectProducts");
        pending(list);
        for (JsonElement e : list) {
            JsonObject r = e.getAsJsonObject();
            JsonObject info = find(receiveInfos, "uid", r.get("productBatchReceiveInfoUid").getAsLong());
            if (info.get("status").getAsInt() == 1) {
                info.addProperty("status", -1);
                info.add("rejectDate", r.get("rejectDate"));
                info.add("rejectRemark", r.get("receiveRemark"));
                JsonObject source = find(batches, "uid", info.get("sourceBatchUid").getAsLong());
                put(source, "currentStock", num(source, "currentStock").add(num(info, "baseUnitQuantity")));
            }
        }
    }

    /** Every uid must be a pending info, or one already handled the same way (a repeat). */
    private void pending(JsonArray list) {
        for (JsonElement e : list) {
            JsonObject info = find(receiveInfos, "uid", e.getAsJsonObject().get("productBatchReceiveInfoUid").getAsLong());
            if (info == null || info.get("status").getAsInt() != 1 && info.get("status").getAsInt() != 10) {
                throw new Refused("接收记录不存在或已处理");
            }
        }
    }

    /** Consumes the received stock named in the cost list and makes a batch of the product. */
    public synchronized void produce(JsonObject request) {
        JsonObject dto = request.getAsJsonObject("produceProductBatchDto");
        long uid = dto.get("uid").getAsLong();
        if (applied.contains(uid)) {
            return;
        }
        Map<JsonObject, BigDecimal> taken = new IdentityHashMap<>();
        JsonArray costs = dto.has("receiveInfoStockCostList") ? dto.getAsJsonArray("receiveInfoStockCostList") : new JsonArray();
        for (JsonElement e : costs) {
            JsonObject c = e.getAsJsonObject();
            JsonObject info = find(receiveInfos, "uid", c.get("receiveInfoUid").getAsLong());
            if (info == null || info.get("status").getAsInt() != 10 || dto.has("producerUid")
                    && info.get("receiverProducerUid").getAsLong() != dto.get("producerUid").getAsLong()) {
                throw new Refused("原料批次不存在");
            }
            taken.merge(info, base(info.get("productUid").getAsLong(), num(c, "costQuantity"),
                    c.get("costProductUnitUid").getAsLong()), BigDecimal::add);
            if (taken.get(info).compareTo(num(info, "currentQuantity")) > 0) {
                throw new Refused("（" + productName(info.get("productUid").getAsLong()) + "）原料库存不足");
            }
        }
        for (Map.Entry<JsonObject, BigDecimal> t : taken.entrySet()) {
            put(t.getKey(), "currentQuantity", num(t.getKey(), "currentQuantity").subtract(t.getValue()));
        }
        long productUid = dto.get("productUid").getAsLong();
        BigDecimal stock = base(productUid, num(dto, "quantity"), dto.get("productUnitUid").getAsLong());
        JsonObject batch = new JsonObject();
        batch.addProperty("uid", find(batches, "uid", uid) == null ? uid : nextUid++);
        batch.add("userId", account.get("userId"));
        batch.addProperty("productUid", productUid);
        batch.add("batchNo", dto.get("batchNo"));
        batch.add("productionDate", dto.get("produceDate"));
        batch.addProperty("datetime", now());
        put(batch, "stock", stock);
        put(batch, "currentStock", stock);
        batch.addProperty("enabled", 1);
        batch.addProperty("addType", 2);
        batch.addProperty("fromReceiveInfoUid", 0);
        batches.add(batch);
        productions.add(dto);
        applied.add(uid);
    }

    /** Stock taking: type 11 sets batches' stock, type 22 what is left of received stock. */
    public synchronized void stockTaking(JsonObject request, int type) {
        JsonObject taking = request.getAsJsonObject("stockTaking");
        if (taking.has("uid") && applied.contains(taking.get("uid").getAsLong())) {
            return;
        }
        List<JsonObject> targets = type == 11 ? batches : receiveInfos;
        String uidKey = type == 11 ? "productBatchUid" : "productBatchReceiveInfoUid";
        String stockKey = type == 11 ? "currentStock" : "currentQuantity";
        for (JsonElement e : taking.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject target = find(targets, "uid", item.get(uidKey).getAsLong());
            if (target == null || type == 22 && target.get("status").getAsInt() != 10) {
                throw new Refused("批次不存在");
            }
            if (num(item, "takingStock") != null && num(item, "takingStock").signum() < 0) {
                throw new Refused("库存不能为负数");
            }
        }
        for (JsonElement e : taking.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject target = find(targets, "uid", item.get(uidKey).getAsLong());
            if (num(item, "takingStock") != null) {
                item.add("before", target.get(stockKey));
                put(target, stockKey, base(target.get("productUid").getAsLong(), num(item, "takingStock"),
                        item.get("takingStockUnitUid").getAsLong()));
            }
        }
        taking.addProperty("type", type);
        stockTakings.add(taking);
        if (taking.has("uid")) {
            applied.add(taking.get("uid").getAsLong());
        }
    }

    // ---- produce plans ---------------------------------------------------------------------

    /** Plans whose time lies in [startTime, endTime] and whose status is the asked one. */
    public synchronized JsonArray plansOf(JsonObject request) {
        JsonArray data = new JsonArray();
        for (JsonObject plan : plans) {
            String time = plan.get("planTime").getAsString();
            if (time.compareTo(str(request, "startTime")) >= 0 && time.compareTo(str(request, "endTime")) <= 0
                    && plan.get("status").getAsInt() == request.get("status").getAsInt()) {
                JsonObject p = plan.deepCopy();
                for (JsonElement i : p.getAsJsonArray("items")) {
                    i.getAsJsonObject().addProperty("productName", productName(i.getAsJsonObject().get("productUid").getAsLong()));
                }
                data.add(p);
            }
        }
        return data;
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** qty in unitUid counted in the product's base unit: × the enabled exchange, else × 1. */
    private BigDecimal base(long productUid, BigDecimal qty, long unitUid) {
        for (JsonObject x : master.get("SyncProductUnitExchange")) {
            if (x.get("productUid").getAsLong() == productUid && x.get("productUnitUid").getAsLong() == unitUid
                    && x.get("enable").getAsInt() == 1) {
                return qty.multiply(x.get("exchangeQuantity").getAsBigDecimal());
            }
        }
        return qty;
    }

    private String productName(long uid) {
        JsonObject p = find(master.get("SyncProduct"), "uid", uid);
        return p == null ? null : p.get("name").getAsString();
    }

    private static JsonObject find(List<JsonObject> rows, String key, long value) {
        for (JsonObject row : rows) {
            if (row.has(key) && row.get(key).getAsLong() == value) {
                return row;
            }
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static BigDecimal num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsBigDecimal() : null;
    }

    private static void put(JsonObject o, String key, BigDecimal value) {
        o.addProperty(key, new BigDecimal(value.setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()));
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
