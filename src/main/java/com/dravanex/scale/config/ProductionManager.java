/*
 * Eagerly created singleton holding two production configuration objects, ProductionConfig and
 * VaProductionConfig, which are set and read independently. Both start null, and each getter
 * returns whatever the last setter stored, with no default.
 */
package com.dravanex.scale.config;

public class ProductionManager {

    private static final ProductionManager ourInstance = new ProductionManager();

    public static ProductionManager getInstance() {
        return ourInstance;
    }

    private ProductionConfig productionConfig;
    private VaProductionConfig vaProductionConfig;

    public ProductionConfig getProductionConfig() {
        return productionConfig;
    }

    public VaProductionConfig getVaProductionConfig() {
        return vaProductionConfig;
    }

    public void setProductionConfig(ProductionConfig config) {
        this.productionConfig = config;
    }

    public void setVaProductionConfig(VaProductionConfig config) {
        this.vaProductionConfig = config;
    }

    private ProductionManager() {
    }
}
