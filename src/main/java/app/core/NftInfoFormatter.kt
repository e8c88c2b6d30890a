package app.core

/**
 * Handed to the QuateBex screen's ViewModel by the component. It keeps no state, so each
 * ViewModel gets a new one.
 */
class NftInfoFormatter
