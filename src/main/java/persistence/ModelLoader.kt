package persistence

/**
 * A storage object that stores and loads one model type.
 */
interface ModelLoader<M> : DbModel<M>
