package framework.multistate

/**
 * Global settings passed to MultiStateManager.configure; there are none to set yet.
 */
class MultiStateConfig
