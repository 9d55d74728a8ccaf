/*
 * Mutable holder for one category: its name, code, a number kept as a string, a type int, a
 * seleted flag and the ProductItem list under it. The getters and setters only read and write the
 * fields, with no checks or copying. So the list that getTeamList returns is the same object that
 * was passed to setTeamList.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment;

import java.util.List;

import net.zenvotro.component.protocol.p7xx.model.ProductItem;

public class Category {
	private String name;
	private String num;
	private List<ProductItem> teamList;
	private boolean seleted;
	private int type;
	private String catCode;

	public String getCatCode() {
		return catCode;
	}

	public void setCatCode(String catCode) {
		this.catCode = catCode;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public List<ProductItem> getTeamList() {
		return teamList;
	}

	public void setTeamList(List<ProductItem> teamList) {
		this.teamList = teamList;
	}

	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public boolean isSeleted() {
		return seleted;
	}

	public void setSeleted(boolean seleted) {
		this.seleted = seleted;
	}
}
