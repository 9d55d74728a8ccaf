package net.zenvotro.component.protocol.p10xx.model;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the tax details read from the "taxDetails" object of a response; every field stays null
 * until instance() finds its key.
 */
public class M1006Response {
	private static final String TAXDETAILS = "taxDetails";
	private static final String COMPANYNAME = "companyName";
	private static final String TAXNO = "taxNo";
	private static final String OPENBANK = "openBank";
	private static final String ACCOUNTNO = "accountNo";
	private static final String BUSINESSREGADDRESS = "businessRegAddress";
	private static final String BUSINESSREGTEL = "businessRegTel";
	private String mCompanyName;
	private String mTaxNo;
	private String mOpenBank;
	private String mAccountNo;
	private String mBusinessRegAddress;
	private String mBusinessRegTel;

	/**
	 * @return the mCompanyName
	 */
	public String getCompanyName() {
		return mCompanyName;
	}

	/**
	 * @param companyName
	 *            the mCompanyName to set
	 */
	public void setCompanyName(String companyName) {
		this.mCompanyName = companyName;
	}

	/**
	 * @return the mTaxNo
	 */
	public String getTaxNo() {
		return mTaxNo;
	}

	/**
	 * @param taxNo
	 *            the mTaxNo to set
	 */
	public void setTaxNo(String taxNo) {
		this.mTaxNo = taxNo;
	}

	/**
	 * @return the mOpenBank
	 */
	public String getOpenBank() {
		return mOpenBank;
	}

	/**
	 * @param openBank
	 *            the mOpenBank to set
	 */
	public void setOpenBank(String openBank) {
		this.mOpenBank = openBank;
	}

	/**
	 * @return the mAccountNo
	 */
	public String getAccountNo() {
		return mAccountNo;
	}

	/**
	 * @param accountNo
	 *            the mAccountNo to set
	 */
	public void setAccountNo(String accountNo) {
		this.mAccountNo = accountNo;
	}

	/**
	 * @return the mBusinessRegAddress
	 */
	public String getBusinessRegAddress() {
		return mBusinessRegAddress;
	}

	/**
	 * @param businessRegAddress
	 *            the mBusinessRegAddress to set
	 */
	public void setBusinessRegAddress(String businessRegAddress) {
		this.mBusinessRegAddress = businessRegAddress;
	}

	/**
	 * @return the mBusinessRegTel
	 */
	public String getBusinessRegTel() {
		return mBusinessRegTel;
	}

	/**
	 * @param businessRegTel
	 *            the mBusinessRegTel to set
	 */
	public void setBusinessRegTel(String businessRegTel) {
		this.mBusinessRegTel = businessRegTel;
	}

	/*
	 * { "taxDetails": { "companyName":"aa" "taxNo":"" "openBank":"aa"
	 * "accountNo":"aa" "businessRegAddress":"aa" "businessRegTel":"aa" } }
	 */
	public void instance(String response) {
		// Only keys that are present overwrite a field, so calling this again on a second response
		// keeps earlier values for any key it lacks.
		try {
			JSONObject jsonObject = new JSONObject(response);
			// A response without "taxDetails" leaves every field unchanged and is not treated as
			// an error.
			if (jsonObject.has(TAXDETAILS)) {
				JSONObject objejct = jsonObject.getJSONObject(TAXDETAILS);
				if (objejct.has(COMPANYNAME)) {
					this.mCompanyName = objejct.getString(COMPANYNAME);
				}
				if (objejct.has(TAXNO)) {
					this.mTaxNo = objejct.getString(TAXNO);
				}
				if (objejct.has(OPENBANK)) {
					this.mOpenBank = objejct.getString(OPENBANK);
				}
				if (objejct.has(ACCOUNTNO)) {
					this.mAccountNo = objejct.getString(ACCOUNTNO);
				}
				if (objejct.has(BUSINESSREGADDRESS)) {
					this.mBusinessRegAddress = objejct
							.getString(BUSINESSREGADDRESS);
				}
				if (objejct.has(BUSINESSREGTEL)) {
					this.mBusinessRegTel = objejct.getString(BUSINESSREGTEL);
				}
			}

		} catch (JSONException e) {
			WinLog.e(e);
		}
	}
}
