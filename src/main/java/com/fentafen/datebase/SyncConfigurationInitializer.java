/*
 * Configures the shared SyncConfigurationContainer so that synced records can be written into
 * local tables. configureSync first installs an exception logger that prints stack traces, the
 * SQLiteDialect, the SQLPersistence consumer and two nested helpers. JsonParameterConverter turns
 * values into JSON text and back, and SyncSQLExecutor copies parameter values into an array and
 * runs statements on DatabaseHelper's database. configureSync then calls one private add method
 * per entity type. Each pairs field names in a FieldMapping, ties them to an entity class and a
 * table name through Mapping.create, and appends the result to the container's mapping collection.
 * All state lives in the singleton.
 */
package com.fentafen.datebase;

import android.database.SQLException;

import cn.garravan.pospal.sync.ExceptionLogger;
import cn.garravan.pospal.sync.configuration.ParameterConverter;
import cn.garravan.pospal.sync.configuration.SyncConfigurationContainer;
import cn.garravan.pospal.sync.entity.SyncCaseProductItem;
import cn.garravan.pospal.sync.entity.SyncCashier;
import cn.garravan.pospal.sync.entity.SyncCashierAuth;
import cn.garravan.pospal.sync.entity.SyncCashierExt;
import cn.garravan.pospal.sync.entity.SyncCate;
import cn.garravan.pospal.sync.entity.SyncCategory;
import cn.garravan.pospal.sync.entity.SyncCategoryOption;
import cn.garravan.pospal.sync.entity.SyncCategoryPointRule;
import cn.garravan.pospal.sync.entity.SyncChargeRule;
import cn.garravan.pospal.sync.entity.SyncCustomPayMethod;
import cn.garravan.pospal.sync.entity.SyncCustomer;
import cn.garravan.pospal.sync.entity.SyncCustomerPassProduct;
import cn.garravan.pospal.sync.entity.SyncCustomerPointExchangeProduct;
import cn.garravan.pospal.sync.entity.SyncCustomerPointRule;
import cn.garravan.pospal.sync.entity.SyncCustomerTag;
import cn.garravan.pospal.sync.entity.SyncDiscardReason;
import cn.garravan.pospal.sync.entity.SyncGuider;
import cn.garravan.pospal.sync.entity.SyncGuiderProductSelectionRuleItem;
import cn.garravan.pospal.sync.entity.SyncGuiderTag;
import cn.garravan.pospal.sync.entity.SyncGuiderTagMapping;
import cn.garravan.pospal.sync.entity.SyncPassProduct;
import cn.garravan.pospal.sync.entity.SyncPayMethodSwitch;
import cn.garravan.pospal.sync.entity.SyncProduceStep;
import cn.garravan.pospal.sync.entity.SyncProducer;
import cn.garravan.pospal.sync.entity.SyncProducerProduceStep;
import cn.garravan.pospal.sync.entity.SyncProducerProduct;
import cn.garravan.pospal.sync.entity.SyncProduct;
import cn.garravan.pospal.sync.entity.SyncProductAttribute;
import cn.garravan.pospal.sync.entity.SyncProductAttributeMapping;
import cn.garravan.pospal.sync.entity.SyncProductAttributePackage;
import cn.garravan.pospal.sync.entity.SyncProductCommonAttribute;
import cn.garravan.pospal.sync.entity.SyncProductCustomerPrice;
import cn.garravan.pospal.sync.entity.SyncProductImage;
import cn.garravan.pospal.sync.entity.SyncProductOption;
import cn.garravan.pospal.sync.entity.SyncProductTag;
import cn.garravan.pospal.sync.entity.SyncProductTagExt;
import cn.garravan.pospal.sync.entity.SyncProductTagGroup;
import cn.garravan.pospal.sync.entity.SyncProductTagMapping;
import cn.garravan.pospal.sync.entity.SyncProductUnit;
import cn.garravan.pospal.sync.entity.SyncProductUnitExchange;
import cn.garravan.pospal.sync.entity.SyncPromotionCashBack;
import cn.garravan.pospal.sync.entity.SyncPromotionCombo;
import cn.garravan.pospal.sync.entity.SyncPromotionComboGroup;
import cn.garravan.pospal.sync.entity.SyncPromotionCoupon;
import cn.garravan.pospal.sync.entity.SyncPromotionGift;
import cn.garravan.pospal.sync.entity.SyncPromotionOptionPackage;
import cn.garravan.pospal.sync.entity.SyncPromotionProductDiscount;
import cn.garravan.pospal.sync.entity.SyncPromotionProductRedemption;
import cn.garravan.pospal.sync.entity.SyncPromotionProductRedemptionGroup;
import cn.garravan.pospal.sync.entity.SyncPromotionProductRedemptionNew;
import cn.garravan.pospal.sync.entity.SyncPromotionProductSelectionRule;
import cn.garravan.pospal.sync.entity.SyncPromotionProductSelectionRuleItem;
import cn.garravan.pospal.sync.entity.SyncPromotionRule;
import cn.garravan.pospal.sync.entity.SyncPromotionSecondProductHalfPrice;
import cn.garravan.pospal.sync.entity.SyncPromotionSecondProductHalfPriceGroup;
import cn.garravan.pospal.sync.entity.SyncRestaurantArea;
import cn.garravan.pospal.sync.entity.SyncRestaurantTable;
import cn.garravan.pospal.sync.entity.SyncSecondScreenAD;
import cn.garravan.pospal.sync.entity.SyncShoppingCardBasis;
import cn.garravan.pospal.sync.entity.SyncShoppingCardRule;
import cn.garravan.pospal.sync.entity.SyncUserConfig;
import cn.garravan.pospal.sync.entity.SyncUserOption;
import cn.garravan.pospal.sync.entity.SyncUserPrinter;
import cn.garravan.pospal.sync.mapping.FieldMapping;
import cn.garravan.pospal.sync.mapping.Mapping;
import cn.garravan.pospal.sync.query.RowResult;
import cn.garravan.pospal.sync.sqlbuilder.SQLiteDialect;
import cn.garravan.pospal.sync.subscription.SQLExecutor;
import cn.garravan.pospal.sync.subscription.SQLParameter;
import cn.garravan.pospal.sync.subscription.SQLPersistence;

import com.fentafen.util.GsonUtil;

import java.util.List;

/**
 * Has no fields and no constructor logic, so any instance behaves the same as any other. The only
 * effect of using one is what configureSync writes into the SyncConfigurationContainer singleton;
 * nothing is kept on the initializer itself.
 */
public class SyncConfigurationInitializer {

    /**
     * Installs the collaborators before registering any mapping, and does both on the same
     * singleton. Nothing is validated or returned, and no step is wrapped in a try. An exception
     * thrown partway through therefore ends the method and leaves every later mapping
     * unregistered. Calling it a second time repeats every setter and every add call against the
     * same container.
     */
    public void configureSync() {
        // The chain relies on each setter returning an object that accepts the next call. The
        // executor and converter passed in are the nested SyncSQLExecutor and
        // JsonParameterConverter defined at the end of this class, so editing either nested class
        // changes what this container is given.
        SyncConfigurationContainer.getInstance()
                .setExceptionLogger(new ExceptionLogger() {
                    // An anonymous logger is the only error handling configured here. Whatever the
                    // container reports through it ends up as a printed stack trace, with no other
                    // record kept.
                    @Override
                    public void logError(Exception exception) {
                        // Prints the trace to standard error and returns normally. The exception
                        // is not rethrown, so what happens after a logged error is left to the
                        // code that called logError.
                        exception.printStackTrace();
                    }
                })
                .setDialect(new SQLiteDialect())
                .setSqlExecutor(new SyncSQLExecutor())
                .addConsumer(new SQLPersistence())
                .setParameterConverter(new JsonParameterConverter());

        /**************************
         * 基础信息
         **************************/
        addSyncCustomerMapping();
        // Each add method touches only its own local FieldMapping and Mapping and the container,
        // so the calls do not depend on one another. The sequence written here decides only the
        // order in which entries are appended to the mapping collection.
        addSyncGuiderProductSelectionRuleItemMapping();
        addSyncCaseProductItemMapping();
        addSyncCashierMapping();
        addSyncCashierAuthMapping();
        addSyncCategoryMapping();
        addSyncCategoryOptionMapping();
        addSyncProductMapping();
        addSyncProductAttributeMapping();
        // Registers the link table productAttr_mapping for SyncProductAttributeMapping. This is a
        // separate entry from the productAttr table registered by the call just above.
        addSyncProductAttributeMappingMapping();
        addSyncProductImageMapping();
        addSyncProductOptionMapping();
        addSyncPromotionCashBackMapping();
        addSyncPromotionComboMapping();
        addSyncPromotionComboGroupMapping();
        addSyncPromotionCouponMapping();
        addSyncPromotionGiftMapping();
        addSyncPromotionProductDiscountMapping();
        addSyncPromotionProductRedemptionMapping();
        addSyncPromotionRuleMapping();
        addSyncPromotionSecondProductHalfPriceMapping();
        addSyncPromotionSecondProductHalfPriceGroupMapping();
        addSyncRestaurantAreaMapping();
        addSyncRestaurantTableMapping();
        addSyncUserOptionMapping();
        addSyncPassProductMapping();
        addSyncCustomerPointExchangeProductMapping();
        addSyncCustomerPointRuleMapping();
        addSyncPaymentSwitchMapping();

        // Methods called from here on drop the Mapping suffix from their names, but they build a
        // FieldMapping, create a Mapping and append it to the collection in the same way as the
        // ones above.
        addSyncCustomerPaymethod();

        addSyncCustomerPassProduct();
        addSyncPromotionOptionPackage();
        addSyncUserPrinter();

        // SyncCate is registered against table cate on its own. No other add method in
        // configureSync reads anything it sets up.
        addSyncCate();

        addSyncProductAttributePackage();
        addSyncProductUnit();
        addSyncProductUnitExchange();

        // Charge rules, shopping card rules and shopping card bases are registered together. The
        // chargerule and shoppingcardbasis mappings both map fields whose names end in
        // ShoppingCardRuleUid, next to the shoppingcardrule mapping that maps uid.
        addSyncChargeRule();
        addSyncShoppingCardRule();
        addSyncShoppingCardBasis();

        addSyncDiscardReason();
        addSyncUserConfig();

        addSyncCustomerTag();

        addSecondScreenAD();

        // 商品优惠选择规则
        addSyncPromotionProductSelectionRule();
        // The selection rule items map productSelectionRuleUid next to the rule table registered
        // on the line before. As with every call here, the two registrations are independent, and
        // only their append order is fixed.
        addSyncPromotionProductSelectionRuleItem();

        addSyncCategoryPointRule();

        // promotionproductredemptiongroup and promotionproductredemptionnew are registered in
        // addition to promotionproductredemption above. All three mappings sit in the collection
        // at the same time.
        addSyncPromotionProductRedemptionGroup();
        addSyncPromotionProductRedemptionNew();

        // Extension and link tables for products, cashiers and product tags. Several of them,
        // namely productcommonattribute, cashierExt, producttagext and producttagmapping, map no
        // uid field at all, only userId plus fields such as productUid, cashierUid or
        // productTagUid.
        addSyncProductCommonAttribute();
        addSyncProductCustomerPrice();
        addSyncCashierExt();
        addSyncProductTagExt();
        addSyncProductTagMapping();
        // The method names and the registered classes line up as follows. addSyncProductTagMapping
        // registers SyncProductTag on producttag, addSyncProductTagGroupMapping registers
        // SyncProductTagGroup on producttaggroup, and addSyncProductTagMappingMapping registers
        // SyncProductTagMapping on producttagmapping.
        addSyncProductTagGroupMapping();
        addSyncProductTagMappingMapping();

        // Producer, producer-step link, producer-product link and produce step mappings. The
        // method names contain Table, but the registered tables are producer, producerproducestep,
        // producerproduct and producestep.
        addSyncTableProducerMapping();
        addSyncTableProducerProduceStepMapping();
        addSyncTableProducerProductMapping();
        addSyncTableProduceStepMapping();
    }

    /**
     * Registers SyncCustomer against table customer with twenty-one pairs, including account and
     * password. Each pair uses the same name on both sides. A field of SyncCustomer that is not
     * listed here is not part of this mapping.
     */
    private void addSyncCustomerMapping() {
        // A fresh FieldMapping per method keeps the pairs of one table out of another. Each map
        // call returns an object that accepts the next map call, which is how the pairs are
        // chained.
        FieldMapping fieldMapping = new FieldMapping();

        // Pairs are added in the order listed. customerCategoryUid and createUserId are plain
        // pairs here; this code expresses no link from them to another mapping.
        fieldMapping.map("uid", "uid")
                .map("customerCategoryUid", "customerCategoryUid")
                .map("number", "number")
                .map("name", "name")
                .map("point", "point")
                .map("discount", "discount")
                .map("money", "money")
                .map("tel", "tel")
                .map("birthday", "birthday")
                .map("qq", "qq")
                .map("email", "email")
                .map("address", "address")
                .map("remarks", "remarks")
                .map("createdDate", "createdDate")
                .map("credit", "credit")
                .map("enable", "enable")
                .map("account", "account")
                .map("password", "password")
                .map("active", "active")
                .map("createUserId", "createUserId")
                .map("expiryDate", "expiryDate");

        // Create a mapping.
        Mapping mapping = Mapping.create(SyncCustomer.class)
                .setTableName("customer")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    private void addSyncGuiderMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("jobNumber", "jobNumber")
                .map("name", "name")
                .map("tel", "tel")
                .map("createdDatetime", "createdDatetime")
                .map("updatedDatetime", "updatedDatetime")
                .map("enable", "enable")
                .map("uid", "uid");

        // Create a mapping.
        Mapping mapping = Mapping.create(SyncGuider.class)
                .setTableName("guider")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    private void addSyncGuiderTagMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("userId", "userId")
                .map("uid", "uid")
                .map("name", "name");

        // Create a mapping.
        Mapping mapping = Mapping.create(SyncGuiderTag.class)
                .setTableName("guidertag")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    private void addSyncGuiderTagMappingMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("userId", "userId")
                .map("guiderUid", "guiderUid")
                .map("guiderTagUid", "guiderTagUid");

        // Create a mapping.
        Mapping mapping = Mapping.create(SyncGuiderTagMapping.class)
                .setTableName("guidertagmapping")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncGuiderProductSelectionRuleItem on guiderproductselectionruleitem. It maps
     * guiderUid plus the entityType, entityKey and includeType fields that the
     * promotionproductselectionruleitem mapping further down also maps.
     */
    private void addSyncGuiderProductSelectionRuleItemMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("uid", "uid")
                .map("guiderUid", "guiderUid")
                .map("entityType", "entityType")
                .map("entityKey", "entityKey")
                .map("includeType", "includeType");

        // The Mapping is fully configured, with class, table name and field pairs, before the next
        // statement appends it. The collection therefore never receives an entry that lacks its
        // table name or fields.
        Mapping mapping = Mapping.create(SyncGuiderProductSelectionRuleItem.class)
                .setTableName("guiderproductselectionruleitem")
                .setFieldMapping(fieldMapping);
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncCaseProductItem on caseproductitem. Next to uid it maps caseProductUid,
     * caseItemProductUid, caseItemProductQuantity and caseItemProductUnitUid, all under identical
     * names.
     */
    private void addSyncCaseProductItemMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("uid", "uid")
                .map("caseProductUid", "caseProductUid")
                .map("caseItemProductUid", "caseItemProductUid")
                .map("caseItemProductQuantity", "caseItemProductQuantity")
                .map("caseItemProductUnitUid", "caseItemProductUnitUid");

        // The class literal and the table name set here are the only things tying
        // SyncCaseProductItem to caseproductitem. Renaming either one means changing this call.
        Mapping mapping = Mapping.create(SyncCaseProductItem.class)
                .setTableName("caseproductitem")
                .setFieldMapping(fieldMapping);
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncCashier on table cashier with ten same-name pairs. Among them are password and
     * the authFrontend and authBackend fields, next to jobNumber, tel and the two datetime fields.
     */
    private void addSyncCashierMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("jobNumber", "jobNumber")
                .map("name", "name")
                .map("password", "password")
                .map("tel", "tel")
                .map("enable", "enable")
                .map("authFrontend", "authFrontend")
                .map("authBackend", "authBackend")
                .map("createdDatetime", "createdDatetime")
                .map("updatedDatetime", "updatedDatetime")
                .map("uid", "uid");

        // Create a mapping.
        Mapping mapping = Mapping.create(SyncCashier.class)
                .setTableName("cashier")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncCashierAuth on cashierauth. It maps cashierUid and authUid together with
     * enable and both datetime fields. The cashier mapping registered just before it in
     * configureSync has a uid pair of its own.
     */
    private void addSyncCashierAuthMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("uid", "uid")
                .map("cashierUid", "cashierUid")
                .map("authUid", "authUid")
                .map("enable", "enable")
                .map("createdDatetime", "createdDatetime")
                .map("updatedDatetime", "updatedDatetime");

        // Create a mapping.
        Mapping mapping = Mapping.create(SyncCashierAuth.class)
                .setTableName("cashierauth")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncCategory on category with seven same-name pairs, parentUid and categoryOrder
     * among them. categoryOrder also appears in the categoryOption mapping that configureSync
     * registers next.
     */
    private void addSyncCategoryMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("uid", "uid")
                .map("parentUid", "parentUid")
                .map("name", "name")
                .map("enable", "enable")
                .map("categoryOrder", "categoryOrder")
                .map("createdDatetime", "createdDatetime")
                .map("updatedDatetime", "updatedDatetime");

        // Create a mapping.
        Mapping mapping = Mapping.create(SyncCategory.class)
                .setTableName("category")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncCategoryOption on table categoryOption, without any uid pair. Two pairs break
     * the same-name pattern: categoryUid pairs with sdkCategoryUid, and hidefromclient pairs with
     * hideFromClient, which differ only in letter case. Any edit must keep both spellings exactly
     * as written.
     */
    private void addSyncCategoryOptionMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("discount", "discount")
                .map("eShopDisplayName", "eShopDisplayName")
                .map("hideFromEShop", "hideFromEShop")
                .map("categoryOrder", "categoryOrder")
                .map("categoryUid", "sdkCategoryUid")
                .map("hidefromclient", "hideFromClient");

        // Create a mapping.
        Mapping mapping = Mapping.create(SyncCategoryOption.class)
                .setTableName("categoryOption")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncProduct on product with twenty-seven same-name pairs. sellPrice2 and
     * customerPrice sit beside buyPrice and sellPrice, and attribute1 to attribute4 are four
     * separate pairs. This code does not relate them to the productAttr mapping registered next.
     */
    private void addSyncProductMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("uid", "uid")
                .map("categoryUid", "categoryUid")
                .map("supplierUid", "supplierUid")
                .map("name", "name")
                .map("barcode", "barcode")
                .map("buyPrice", "buyPrice")
                .map("sellPrice", "sellPrice")
                .map("stock", "stock")
                .map("maxStock", "maxStock")
                .map("minStock", "minStock")
                .map("pinyin", "pinyin")
                .map("sellPrice2", "sellPrice2")
                .map("customerPrice", "customerPrice")
                .map("productionDate", "productionDate")
                .map("shelfLife", "shelfLife")
                .map("attribute1", "attribute1")
                .map("attribute2", "attribute2")
                .map("attribute3", "attribute3")
                .map("attribute4", "attribute4")
                .map("isPoint", "isPoint")
                .map("isCustomerDiscount", "isCustomerDiscount")
                .map("enable", "enable")

                .map("description", "description")
                .map("createdDatetime", "createdDatetime")
                .map("updatedDatetime", "updatedDatetime")
                .map("isGift", "isGift")
                .map("isCaseProduct", "isCaseProduct");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncProduct.class)
                .setTableName("product")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncProductAttribute on productAttr. It maps attributeGroup, attributeName and
     * attributeValue together with packageUid, isDefault and sortValue. sortValue is also mapped
     * for productAttributePackage later in configureSync.
     */
    private void addSyncProductAttributeMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("uid", "uid")
                .map("attributeGroup", "attributeGroup")
                .map("attributeName", "attributeName")
                .map("attributeValue", "attributeValue")
                .map("packageUid", "packageUid")
                .map("isDefault", "isDefault")
                .map("sortValue", "sortValue");

        // Create a mapping.
        Mapping mapping = Mapping.create(SyncProductAttribute.class)
                .setTableName("productAttr")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncProductAttributeMapping on productAttr_mapping. It has only two pairs,
     * productAttributeUid and productUid, and no uid of its own. This makes it the smallest field
     * set in the class alongside restaurantArea.
     */
    private void addSyncProductAttributeMappingMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("productAttributeUid", "productAttributeUid")
                .map("productUid", "productUid");

        // Create a mapping.
        Mapping mapping = Mapping.create(SyncProductAttributeMapping.class)
                .setTableName("productAttr_mapping")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncProductImage on productimage. Besides productUid it also maps productName and
     * barcode, plus the isReview and isCover fields and path, all under identical names.
     */
    private void addSyncProductImageMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("uid", "uid")
                .map("productName", "productName")
                .map("barcode", "barcode")
                .map("isReview", "isReview")
                .map("isCover", "isCover")
                .map("path", "path")
                .map("createdDatetime", "createdDatetime")
                .map("updatedDatetime", "updatedDatetime")
                .map("productUid", "productUid");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncProductImage.class)
                .setTableName("productimage")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncProductOption on productoption with five pairs: eShopDisplayName,
     * productOrder, hideFromEShop, eShopSellPrice and productUid. There is no uid pair, unlike the
     * product mapping it follows.
     */
    private void addSyncProductOptionMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("eShopDisplayName", "eShopDisplayName")
                .map("productOrder", "productOrder")
                .map("hideFromEShop", "hideFromEShop")
                .map("eShopSellPrice", "eShopSellPrice")
                .map("productUid", "productUid");

        // Create a mapping.
        Mapping mapping = Mapping.create(SyncProductOption.class)
                .setTableName("productoption")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncPromotionCashBack on promotionCashBack. It maps requireAmount and backAmount
     * with promotionRuleUid and promotionProductSelectionRuleUid. The same two uid fields appear
     * again in the promotionproductdiscount mapping below.
     */
    private void addSyncPromotionCashBackMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("uid", "uid")
                .map("promotionRuleUid", "promotionRuleUid")
                .map("requireAmount", "requireAmount")
                .map("backAmount", "backAmount")
                .map("promotionProductSelectionRuleUid", "promotionProductSelectionRuleUid");

        // The table name keeps the camel-case spelling promotionCashBack. Most promotion tables
        // registered here are all lowercase; promotionCoupon is the other exception.
        Mapping mapping = Mapping.create(SyncPromotionCashBack.class)
                .setTableName("promotionCashBack")
                .setFieldMapping(fieldMapping);
        // Appending to getMappingCollection() is the only registration step. Nothing here removes
        // or replaces an earlier entry for the same class.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncPromotionCombo on promotioncombo. Every pair is same-name, and
     * promotionComboGroupUid and promotionOptionPackageUid stand next to productUid and
     * productQuantity.
     */
    private void addSyncPromotionComboMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("uid", "uid")
                .map("promotionRuleUid", "promotionRuleUid")
                .map("productUid", "productUid")
                .map("productQuantity", "productQuantity")
                .map("promotionComboGroupUid", "promotionComboGroupUid")
                .map("promotionOptionPackageUid", "promotionOptionPackageUid");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncPromotionCombo.class)
                .setTableName("promotioncombo")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncPromotionComboGroup on promotioncombogroup with comboName, comboPrice,
     * showInCategory and defaultImagePath. promotionRuleUid is listed before uid here, which
     * affects only the order in which pairs are added.
     */
    private void addSyncPromotionComboGroupMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("promotionRuleUid", "promotionRuleUid")
                .map("uid", "uid")
                .map("comboName", "comboName")
                .map("comboPrice", "comboPrice")
                .map("showInCategory", "showInCategory")
                .map("defaultImagePath", "defaultImagePath");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncPromotionComboGroup.class)
                .setTableName("promotioncombogroup")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncPromotionCoupon on promotionCoupon with sixteen same-name pairs. They cover
     * startDate and endDate, the begin and end time fields, the printing fields, codeLength,
     * requiredAmount and couponTemplate.
     */
    private void addSyncPromotionCouponMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("enable", "enable")
                .map("name", "name")
                .map("startDate", "startDate")
                .map("endDate", "endDate")
                .map("avaliableBeginTime", "avaliableBeginTime")
                .map("avaliableEndTime", "avaliableEndTime")
                .map("uid", "uid")
                .map("description", "description")
                .map("avaliableQuantity", "avaliableQuantity")
                .map("printingRequireCustomer", "printingRequireCustomer")
                .map("printingRequireAmount", "printingRequireAmount")
                .map("codeLength", "codeLength")
                .map("requiredAmount", "requiredAmount")
                .map("couponTemplate", "couponTemplate")
                .map("canUseJustInTime", "canUseJustInTime")
                .map("printable", "printable");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncPromotionCoupon.class)
                .setTableName("promotionCoupon")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncPromotionGift on promotiongift. basketProductsAndCount and
     * giftProductsAndCount are each a single pair, so whatever either holds travels as one value
     * per field.
     */
    private void addSyncPromotionGiftMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("uid", "uid")
                .map("promotionRuleUid", "promotionRuleUid")
                .map("basketProductsAndCount", "basketProductsAndCount")
                .map("giftProductsAndCount", "giftProductsAndCount");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncPromotionGift.class)
                .setTableName("promotiongift")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncPromotionProductDiscount on promotionproductdiscount. It pairs productUid and
     * discount with promotionRuleUid and promotionProductSelectionRuleUid, the same uid fields the
     * cash back mapping uses.
     */
    private void addSyncPromotionProductDiscountMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("uid", "uid")
                .map("productUid", "productUid")
                .map("discount", "discount")
                .map("promotionRuleUid", "promotionRuleUid")
                .map("promotionProductSelectionRuleUid", "promotionProductSelectionRuleUid");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncPromotionProductDiscount.class)
                .setTableName("promotionproductdiscount")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncPromotionProductRedemption on promotionproductredemption. Like the gift fields
     * above, redemptionProductsAndCount is one pair, mapped next to requireTotalAmount and
     * redemptionPrice.
     */
    private void addSyncPromotionProductRedemptionMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("uid", "uid")
                .map("promotionRuleUid", "promotionRuleUid")
                .map("requireTotalAmount", "requireTotalAmount")
                .map("redemptionPrice", "redemptionPrice")
                .map("redemptionProductsAndCount", "redemptionProductsAndCount");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncPromotionProductRedemption.class)
                .setTableName("promotionproductredemption")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncPromotionRule on promotionrule. cronExpression and excludeDateTime are
     * ordinary same-name pairs, and promotionCouponUid is the only coupon field mapped in this
     * table.
     */
    private void addSyncPromotionRuleMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("type", "type")
                .map("enable", "enable")
                .map("name", "name")
                .map("startDatetime", "startDatetime")
                .map("endDatetime", "endDatetime")
                .map("uid", "uid")
                .map("forRShop", "forRShop")
                .map("forEShop", "forEShop")
                .map("forCustomer", "forCustomer")
                .map("promotionCouponUid", "promotionCouponUid")

                .map("cronExpression", "cronExpression")
                .map("excludeDateTime", "excludeDateTime")
                .map("enjoyCustomerDiscount", "enjoyCustomerDiscount")
                .map("maxDiscountableQuantity", "maxDiscountableQuantity");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncPromotionRule.class)
                .setTableName("promotionrule")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncPromotionSecondProductHalfPrice on promotionsecondproducthalfprice. It maps
     * productUid with promotionRuleUid and promotionSecondProductHalfPriceGroupUid.
     */
    private void addSyncPromotionSecondProductHalfPriceMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("uid", "uid")
                .map("promotionRuleUid", "promotionRuleUid")
                .map("productUid", "productUid")
                .map("promotionSecondProductHalfPriceGroupUid", "promotionSecondProductHalfPriceGroupUid");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncPromotionSecondProductHalfPrice.class)
                .setTableName("promotionsecondproducthalfprice")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers the group table promotionsecondproducthalfpricegroup. Its only value field is
     * secondProductDiscount, next to promotionRuleUid and uid.
     */
    private void addSyncPromotionSecondProductHalfPriceGroupMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("promotionRuleUid", "promotionRuleUid")
                .map("uid", "uid")
                .map("secondProductDiscount", "secondProductDiscount");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncPromotionSecondProductHalfPriceGroup.class)
                .setTableName("promotionsecondproducthalfpricegroup")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Only uid and name are mapped for table restaurantArea. The restaurantTable mapping that
     * follows maps a restaurantAreaUid field next to its own uid.
     */
    private void addSyncRestaurantAreaMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("uid", "uid")
                .map("name", "name");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncRestaurantArea.class)
                .setTableName("restaurantArea")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncRestaurantTable on restaurantTable. It maps number, name, enable and
     * tableOrder, together with both datetime fields, uid and restaurantAreaUid.
     */
    private void addSyncRestaurantTableMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("number", "number")
                .map("name", "name")
                .map("enable", "enable")
                .map("createdDatetime", "createdDatetime")
                .map("updatedDatetime", "updatedDatetime")
                .map("uid", "uid")
                .map("restaurantAreaUid", "restaurantAreaUid")
                .map("tableOrder", "tableOrder");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncRestaurantTable.class)
                .setTableName("restaurantTable")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncUserOption on table UserOption, which at twenty-nine pairs is the largest
     * field set in this class. Two pairs differ in name: kitchenPrinterTemplate pairs with
     * kitchenPrinterTemplate58, and chitPrinterTemplate with chitPrinterTemplate58. The 80
     * variants and the ticket templates keep one name on both sides.
     */
    private void addSyncUserOptionMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        // amountExchangePoint and pointExchangeAmount are also mapped in the customerpointrule
        // mapping, so the same pair names exist in two tables.
        fieldMapping.map("userId", "userId")
                .map("amountExchangePoint", "amountExchangePoint")
                .map("pointExchangeAmount", "pointExchangeAmount")
                .map("populateFromStore", "populateFromStore")
                .map("weeklySalesTarget", "weeklySalesTarget")
                .map("ticketPrinterTemplate", "ticketPrinterTemplate")
                .map("ticketPrinterTemplate80", "ticketPrinterTemplate80")
                .map("selectedTicketPrinterTemplate", "selectedTicketPrinterTemplate")
                .map("barcodeProductPoint", "barcodeProductPoint")
                .map("stockBelowZero", "stockBelowZero")
                .map("balanceKeepWindow", "balanceKeepWindow")
                .map("balanceWipeZeroJiao", "balanceWipeZeroJiao")
                .map("balanceWipeZeroFen", "balanceWipeZeroFen")
                .map("balanceRoundingYuan", "balanceRoundingYuan")
                .map("balanceRoundingJiao", "balanceRoundingJiao")
                .map("balanceRoundingFen", "balanceRoundingFen")
                .map("ticketReceiptMessage", "ticketReceiptMessage")
                .map("webOrderRewarning", "webOrderRewarning")
                .map("customerPayAuth", "customerPayAuth")
                .map("customerPaidSendSms", "customerPaidSendSms")
                .map("labelMessage", "labelMessage")
                .map("shareCustomer", "shareCustomer")
                .map("customerRechargeToHeadquarter", "customerRechargeToHeadquarter")
                .map("taxFeeRate", "taxFeeRate")
                .map("serviceFeeRate", "serviceFeeRate")
                .map("kitchenPrinterTemplate", "kitchenPrinterTemplate58")
                .map("kitchenPrinterTemplate80", "kitchenPrinterTemplate80")
                .map("chitPrinterTemplate", "chitPrinterTemplate58")
                .map("chitPrinterTemplate80", "chitPrinterTemplate80");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncUserOption.class)
                .setTableName("UserOption")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncPassProduct on passproduct. It maps times and price for a productUid, plus
     * createUserId and enable, all as same-name pairs.
     */
    private void addSyncPassProductMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("uid", "uid")
                .map("userId", "userId")
                .map("description", "description")
                .map("productUid", "productUid")
                .map("times", "times")
                .map("price", "price")
                .map("enable", "enable")
                .map("createUserId", "createUserId");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncPassProduct.class)
                .setTableName("passproduct")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncCustomerPointExchangeProduct on CustomerPointExchangeProduct, which has no uid
     * pair. pointExchangeOneProduct is mapped here and also in the customerpointrule mapping that
     * follows.
     */
    private void addSyncCustomerPointExchangeProductMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("userId", "userId")
                .map("customerPointRuleUid", "customerPointRuleUid")
                .map("productUid", "productUid")
                .map("pointExchangeOneProduct", "pointExchangeOneProduct");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncCustomerPointExchangeProduct.class)
                .setTableName("CustomerPointExchangeProduct")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncCustomerPointRule on customerpointrule with eleven same-name pairs. They cover
     * the reward side (enablePointReward, pointRewardType, pointRewardRequiredAmount) and the
     * exchange side (enablePointExchange, pointExchangeType, amountToExchange).
     */
    private void addSyncCustomerPointRuleMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("uid", "uid")
                .map("userId", "userId")
                .map("enablePointReward", "enablePointReward")
                .map("pointRewardType", "pointRewardType")
                .map("pointRewardRequiredAmount", "pointRewardRequiredAmount")
                .map("amountExchangePoint", "amountExchangePoint")
                .map("enablePointExchange", "enablePointExchange")
                .map("pointExchangeType", "pointExchangeType")
                .map("pointExchangeAmount", "pointExchangeAmount")
                .map("amountToExchange", "amountToExchange")
                .map("pointExchangeOneProduct", "pointExchangeOneProduct");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncCustomerPointRule.class)
                .setTableName("customerpointrule")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncPayMethodSwitch on paymentswitch with three pairs, payMethod, payMethodCode
     * and enable, and no uid.
     */
    private void addSyncPaymentSwitchMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("payMethod", "payMethod")
                .map("payMethodCode", "payMethodCode")
                .map("enable", "enable");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncPayMethodSwitch.class)
                .setTableName("paymentswitch")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncCustomPayMethod on custompaymethod. code and name sit next to enable, datetime
     * and useForRecharge.
     */
    private void addSyncCustomerPaymethod() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("uid", "uid")
                .map("code", "code")
                .map("name", "name")
                .map("enable", "enable")
                .map("datetime", "datetime")
                .map("useForRecharge", "useForRecharge");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncCustomPayMethod.class)
                .setTableName("custompaymethod")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncCustomerPassProduct on customerPassProduct. It maps both id and uid, plus
     * customerUid, passProductUid, availableTimes, buyDate, payMethod and chargeUserId.
     */
    private void addSyncCustomerPassProduct() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("id", "id")
                .map("uid", "uid")
                .map("userId", "userId")
                .map("chargeUserId", "chargeUserId")
                .map("customerUid", "customerUid")
                .map("passProductUid", "passProductUid")
                .map("availableTimes", "availableTimes")
                .map("buyDate", "buyDate")
                .map("payMethod", "payMethod");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncCustomerPassProduct.class)
                .setTableName("customerPassProduct")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncPromotionOptionPackage on promotionoptionpackage with uid, userId,
     * optionQuantity and packageName.
     */
    private void addSyncPromotionOptionPackage() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("uid", "uid")
                .map("userId", "userId")
                .map("optionQuantity", "optionQuantity")
                .map("packageName", "packageName");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncPromotionOptionPackage.class)
                .setTableName("promotionoptionpackage")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncUserPrinter on userprinter with userId, uid, name and printType, all same-name
     * pairs.
     */
    private void addSyncUserPrinter() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("userId", "userId")
                .map("uid", "uid")
                .map("name", "name")
                .map("printType", "printType");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncUserPrinter.class)
                .setTableName("userprinter")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncCate on cate, with canSelfHelp, printerUids and isWeighing next to userId and
     * productUid. printerUids is a single pair, so its whole value travels as one field.
     */
    private void addSyncCate() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("userId", "userId")
                .map("productUid", "productUid")
                .map("canSelfHelp", "canSelfHelp")
                .map("printerUids", "printerUids")
                .map("productUid", "productUid")
                .map("isWeighing", "isWeighing");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncCate.class)
                .setTableName("cate")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncProductAttributePackage on productAttributePackage. packageName, packageType,
     * sortValue and enjoyDiscount are mapped with userId and uid.
     */
    private void addSyncProductAttributePackage() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("userId", "userId")
                .map("uid", "uid")
                .map("packageName", "packageName")
                .map("packageType", "packageType")
                .map("sortValue", "sortValue")
                .map("enjoyDiscount", "enjoyDiscount");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncProductAttributePackage.class)
                .setTableName("productAttributePackage")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncProductUnit on productUnit with only userId, uid and name.
     */
    private void addSyncProductUnit() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("userId", "userId")
                .map("uid", "uid")
                .map("name", "name");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncProductUnit.class)
                .setTableName("productUnit")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncProductUnitExchange on productUnitExchange, which has no uid pair. productUid
     * and productUnitUid are mapped with exchangeQuantity, isBase, isRequest and enable.
     */
    private void addSyncProductUnitExchange() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("userId", "userId")
                .map("productUid", "productUid")
                .map("productUnitUid", "productUnitUid")
                .map("exchangeQuantity", "exchangeQuantity")
                .map("isBase", "isBase")
                .map("isRequest", "isRequest")
                .map("enable", "enable");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncProductUnitExchange.class)
                .setTableName("productUnitExchange")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncChargeRule on chargerule with thirteen same-name pairs. requireAmount and
     * chargeType sit next to the gift fields giftAmount, giftType, giftPoint and giftCouponUid,
     * and next to expiredDate.
     */
    private void addSyncChargeRule() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("userId", "userId")
                .map("uid", "uid")
                .map("customerCategoryUid", "customerCategoryUid")
                .map("requireAmount", "requireAmount")
                .map("chargeType", "chargeType")
                .map("chargeShoppingCardRuleUid", "chargeShoppingCardRuleUid")
                .map("giftAmount", "giftAmount")
                .map("giftType", "giftType")
                .map("giftShoppingCardRuleUid", "giftShoppingCardRuleUid")
                .map("expiredDate", "expiredDate")
                .map("enable", "enable")
                .map("giftPoint", "giftPoint")
                .map("giftCouponUid", "giftCouponUid");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncChargeRule.class)
                .setTableName("chargerule")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncShoppingCardRule on shoppingcardrule with userId, uid, name, durationInDays
     * and enable.
     */
    private void addSyncShoppingCardRule() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("userId", "userId")
                .map("uid", "uid")
                .map("name", "name")
                .map("durationInDays", "durationInDays")
                .map("enable", "enable");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncShoppingCardRule.class)
                .setTableName("shoppingcardrule")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncShoppingCardBasis on shoppingcardbasis. Its user field is named
     * shoppingCardRuleUserId rather than userId, and it is mapped with shoppingCardRuleUid and
     * categoryUid.
     */
    private void addSyncShoppingCardBasis() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("uid", "uid")
                .map("shoppingCardRuleUserId", "shoppingCardRuleUserId")
                .map("shoppingCardRuleUid", "shoppingCardRuleUid")
                .map("categoryUid", "categoryUid");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncShoppingCardBasis.class)
                .setTableName("shoppingcardbasis")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncDiscardReason on discardreason with uid, userId, detail and enable.
     */
    private void addSyncDiscardReason() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("uid", "uid")
                .map("userId", "userId")
                .map("detail", "detail")
                .map("enable", "enable");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncDiscardReason.class)
                .setTableName("discardreason")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncUserConfig on userconfig. It has no uid, only userId, configTypeNumber and
     * configValue, so each value travels as one configValue field.
     */
    private void addSyncUserConfig() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("userId", "userId")
                .map("configTypeNumber", "configTypeNumber")
                .map("configValue", "configValue");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncUserConfig.class)
                .setTableName("userconfig")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncCustomerTag on customertag. orderIndex is mapped next to userId, uid and name.
     */
    private void addSyncCustomerTag() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("userId", "userId")
                .map("uid", "uid")
                .map("name", "name")
                .map("orderIndex", "orderIndex");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncCustomerTag.class)
                .setTableName("customertag")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncSecondScreenAD on secondscreenad. This mapping spells its pairs enabled and
     * createdDateTime, while most mappings here use enable and createdDatetime; the spellings must
     * stay as written on both sides.
     */
    private void addSecondScreenAD() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("userId", "userId")
                .map("uid", "uid")
                .map("title", "title")
                .map("adType", "adType")
                .map("fileUrl", "fileUrl")
                .map("orderIndex", "orderIndex")
                .map("enabled", "enabled")
                .map("createdDateTime", "createdDateTime");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncSecondScreenAD.class)
                .setTableName("secondscreenad")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncPromotionProductSelectionRule on promotionproductselectionrule with just id,
     * uid and userId. The rule items registered next map the matching productSelectionRuleUid
     * field.
     */
    private void addSyncPromotionProductSelectionRule() {
        FieldMapping fieldMapping = new FieldMapping();
        fieldMapping.map("id", "id")
                .map("uid", "uid")
                .map("userId", "userId");
        Mapping mapping = Mapping.create(SyncPromotionProductSelectionRule.class)
                .setTableName("promotionproductselectionrule")
                .setFieldMapping(fieldMapping);
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncPromotionProductSelectionRuleItem on promotionproductselectionruleitem. It
     * maps productSelectionRuleUid together with entityType, entityKey and includeType, plus id,
     * uid and userId.
     */
    private void addSyncPromotionProductSelectionRuleItem() {
        FieldMapping fieldMapping = new FieldMapping();
        fieldMapping.map("id", "id")
                .map("uid", "uid")
                .map("userId", "userId")
                .map("productSelectionRuleUid", "productSelectionRuleUid")
                .map("entityType", "entityType")
                .map("entityKey", "entityKey")
                .map("includeType", "includeType");
        Mapping mapping = Mapping.create(SyncPromotionProductSelectionRuleItem.class)
                .setTableName("promotionproductselectionruleitem")
                .setFieldMapping(fieldMapping);
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncCategoryPointRule on categorypointrule. It maps id but no uid, and carries
     * ruleType, fixedPoint and sellPricePercent for a categoryUid.
     */
    private void addSyncCategoryPointRule() {
        FieldMapping fieldMapping = new FieldMapping();
        fieldMapping.map("id", "id")
                .map("userId", "userId")
                .map("categoryUid", "categoryUid")
                .map("ruleType", "ruleType")
                .map("fixedPoint", "fixedPoint")
                .map("sellPricePercent", "sellPricePercent");
        Mapping mapping = Mapping.create(SyncCategoryPointRule.class)
                .setTableName("categorypointrule")
                .setFieldMapping(fieldMapping);
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncPromotionProductRedemptionGroup on promotionproductredemptiongroup.
     * requireTotalAmount and redemptionPrice are mapped here, as they are in the
     * promotionproductredemption mapping registered earlier.
     */
    private void addSyncPromotionProductRedemptionGroup() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("userId", "userId")
                .map("uid", "uid")
                .map("promotionRuleUid", "promotionRuleUid")
                .map("requireTotalAmount", "requireTotalAmount")
                .map("redemptionPrice", "redemptionPrice");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncPromotionProductRedemptionGroup.class)
                .setTableName("promotionproductredemptiongroup")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncPromotionProductRedemptionNew on promotionproductredemptionnew. It maps
     * promotionProductRedemptionGroupUid and promotionOptionPackageUid next to productUid and
     * promotionRuleUid.
     */
    private void addSyncPromotionProductRedemptionNew() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("userId", "userId")
                .map("uid", "uid")
                .map("promotionRuleUid", "promotionRuleUid")
                .map("promotionProductRedemptionGroupUid", "promotionProductRedemptionGroupUid")
                .map("productUid", "productUid")
                .map("promotionOptionPackageUid", "promotionOptionPackageUid");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncPromotionProductRedemptionNew.class)
                .setTableName("promotionproductredemptionnew")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncProductCommonAttribute on productcommonattribute, which has no uid pair. It
     * maps rewardPoint, isTiming, minutesForSalePrice and atLeastMinutes for a productUid.
     */
    private void addSyncProductCommonAttribute() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("userId", "userId")
                .map("productUid", "productUid")
                .map("rewardPoint", "rewardPoint")
                .map("isTiming", "isTiming")
                .map("minutesForSalePrice", "minutesForSalePrice")
                .map("atLeastMinutes", "atLeastMinutes");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncProductCommonAttribute.class)
                .setTableName("productcommonattribute")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncProductCustomerPrice on productcustomerprice. It maps both id and uid, and
     * price together with productUid, categoryUid and customerUserId.
     */
    private void addSyncProductCustomerPrice() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("id", "id")
                .map("uid", "uid")
                .map("userId", "userId")
                .map("productUid", "productUid")
                .map("customerUserId", "customerUserId")
                .map("categoryUid", "categoryUid")
                .map("price", "price");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncProductCustomerPrice.class)
                .setTableName("productcustomerprice")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncCashierExt on cashierExt with userId, cashierUid and lowestDiscount only.
     */
    private void addSyncCashierExt() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("userId", "userId")
                .map("cashierUid", "cashierUid")
                .map("lowestDiscount", "lowestDiscount");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncCashierExt.class)
                .setTableName("cashierExt")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncProductTagExt on producttagext with userId, productTagUid and taxPercent, and
     * no uid.
     */
    private void addSyncProductTagExt() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("userId", "userId")
                .map("productTagUid", "productTagUid")
                .map("taxPercent", "taxPercent");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncProductTagExt.class)
                .setTableName("producttagext")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncProductTag on producttag, despite the method's name. groupUid and orderIndex
     * are mapped next to uid, userId and name.
     */
    private void addSyncProductTagMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("uid", "uid")
                .map("groupUid", "groupUid")
                .map("userId", "userId")
                .map("name", "name")
                .map("orderIndex", "orderIndex");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncProductTag.class)
                .setTableName("producttag")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncProductTagGroup on producttaggroup with uid, userId, name, groupType and
     * orderIndex.
     */
    private void addSyncProductTagGroupMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("uid", "uid")
                .map("userId", "userId")
                .map("name", "name")
                .map("groupType", "groupType")
                .map("orderIndex", "orderIndex");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncProductTagGroup.class)
                .setTableName("producttaggroup")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncProductTagMapping on producttagmapping. It links productUid and productTagUid
     * and has a createdDateTime pair spelled with a capital T.
     */
    private void addSyncProductTagMappingMapping() {
        FieldMapping fieldMapping = new FieldMapping();

        fieldMapping.map("userId", "userId")
                .map("productUid", "productUid")
                .map("productTagUid", "productTagUid")
                .map("createdDateTime", "createdDateTime");
        // Create a mapping.
        Mapping mapping = Mapping.create(SyncProductTagMapping.class)
                .setTableName("producttagmapping")
                .setFieldMapping(fieldMapping);
        // Register mapping.
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncProducer on producer with number, name, tel, role and enable, plus userId, uid
     * and createdDatetime.
     */
    private void addSyncTableProducerMapping() {
        FieldMapping fieldMapping = new FieldMapping();
        fieldMapping.map("userId", "userId")
                .map("uid", "uid")
                .map("number", "number")
                .map("name", "name")
                .map("tel", "tel")
                .map("role", "role")
                .map("enable", "enable")
                .map("createdDatetime", "createdDatetime");
        Mapping mapping = Mapping.create(SyncProducer.class)
                .setTableName("producer")
                .setFieldMapping(fieldMapping);
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncProducerProduceStep on producerproducestep. It maps producerUid and
     * produceStepUid with userId, uid and createdDatetime.
     */
    private void addSyncTableProducerProduceStepMapping() {
        FieldMapping fieldMapping = new FieldMapping();
        fieldMapping.map("userId", "userId")
                .map("uid", "uid")
                .map("producerUid", "producerUid")
                .map("produceStepUid", "produceStepUid")
                .map("createdDatetime", "createdDatetime");
        Mapping mapping = Mapping.create(SyncProducerProduceStep.class)
                .setTableName("producerproducestep")
                .setFieldMapping(fieldMapping);
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncProducerProduct on producerproduct. It maps producerUid and productUid with
     * userId, uid and createdDatetime.
     */
    private void addSyncTableProducerProductMapping() {
        FieldMapping fieldMapping = new FieldMapping();
        fieldMapping.map("userId", "userId")
                .map("uid", "uid")
                .map("producerUid", "producerUid")
                .map("productUid", "productUid")
                .map("createdDatetime", "createdDatetime");
        Mapping mapping = Mapping.create(SyncProducerProduct.class)
                .setTableName("producerproduct")
                .setFieldMapping(fieldMapping);
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Registers SyncProduceStep on producestep with userId, uid, name and role. role is also
     * mapped for the producer table.
     */
    private void addSyncTableProduceStepMapping() {
        FieldMapping fieldMapping = new FieldMapping();
        fieldMapping.map("userId", "userId")
                .map("uid", "uid")
                .map("name", "name")
                .map("role", "role");
        Mapping mapping = Mapping.create(SyncProduceStep.class)
                .setTableName("producestep")
                .setFieldMapping(fieldMapping);
        SyncConfigurationContainer.getInstance()
                .getMappingCollection()
                .add(mapping);
    }

    /**
     * Turns parameter values into JSON text and back through the shared GsonUtil instance. The
     * reverse direction recognises only a Long type code, so every other code comes back as a
     * String.
     */
    public static class JsonParameterConverter implements ParameterConverter {

        @Override
        public String convertToString(Object value) {
            // Delegates entirely to GsonUtil's toJson. No type information is stored in the text,
            // so convertToObject has to be told the target type through typeCode.
            return GsonUtil.getInstance().toJson(value);
        }

        @Override
        public Object convertToObject(String value, String typeCode) {
            // Null and empty input both return null before any parsing, so an empty string never
            // reaches fromJson and never causes a parse error here.
            if (value == null || value.length() == 0) {
                return null;
            }
            // The constant is the receiver of equalsIgnoreCase, so a null typeCode is compared
            // without throwing and falls through to the String branch. "Long", "long" and "LONG"
            // all select this branch; for example, value "42" with typeCode "long" is parsed with
            // Long.class.
            if ("Long".equalsIgnoreCase(typeCode)) {
                return GsonUtil.getInstance().fromJson(value, Long.class);
            }
            // Every other typeCode, including null and names such as "Integer", asks fromJson for
            // String.class. A numeric parameter sent under another type code therefore does not
            // come back as a Long.
            return GsonUtil.getInstance().fromJson(value, String.class);
        }
    }

    /**
     * Carries out write statements only. It turns the SQLParameter list into a plain argument
     * array and hands it, with the statement, to the database returned by
     * DatabaseHelper.getDatabase().
     */
    public static class SyncSQLExecutor implements SQLExecutor {

        @Override
        public void executeSQL(String sql, List<SQLParameter> sqlParameters) {
            // sqlParameters is used without a null check, so a null list throws
            // NullPointerException here. An empty list gives a zero-length array, and the
            // statement then runs with no arguments.
            Object[] parameters = new Object[sqlParameters.size()];
            // The array keeps list order: for parameters [a, b] it becomes {a.getValue(),
            // b.getValue()}. Reordering the list therefore reorders the arguments that go with the
            // statement.
            for (int index = 0; index < parameters.length; index++) {
                parameters[index] = sqlParameters.get(index).getValue();
            }
            try {
                // The statement text and the argument array are passed together in a single call,
                // so the array from the loop above must line up with the statement's placeholders.
                DatabaseHelper.getDatabase().execSQL(sql, parameters);
            } catch (SQLException exception) {
                // android.database.SQLException is unchecked. Catching it here means a failed
                // statement is printed to standard error and executeSQL returns normally, so the
                // caller sees no failure. Other runtime exceptions are not caught and still
                // propagate.
                exception.printStackTrace();
            }
        }

        @Override
        public List<RowResult> query(String sql, List<SQLParameter> sqlParameters) throws Exception {
            throw new UnsupportedOperationException();
        }
    }
}
