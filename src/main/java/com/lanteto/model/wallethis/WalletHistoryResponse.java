/*
 * Read-only Gson reply holding a status flag and the list of wallet history entries.
 */
package com.lanteto.model.wallethis;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WalletHistoryResponse {

	public ArrayList<WalletListItem> getWalletList() {
		return walletList;
	}

	@SerializedName("walletList")
	private ArrayList<WalletListItem> walletList;

	public boolean isStatus() {
		return status;
	}

	@SerializedName("status")
	private boolean status;

}
