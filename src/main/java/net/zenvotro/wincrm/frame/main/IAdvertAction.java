/*
 * Two actions an advert controller offers: loading the advert and moving on to the main tab.
 */
package net.zenvotro.wincrm.frame.main;

public interface IAdvertAction {
    void loadAdvert();
    void jumpMainTab();
}
