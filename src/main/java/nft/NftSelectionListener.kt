/*
 * Callback interface that receives the id of the NFT a user selects.
 */
package nft

/**
 * Told which NFT the user picked.
 */
interface NftSelectionListener {
    fun onNftSelected(nftId: String)
}
