package net.zenvotro.winframe.action;

import net.zenvotro.winbase.parser.model.ActionItemModel;

/**
 * process interface
 */

public interface IActionProcess {

    /**
     * process the action
     */
    boolean processAction(int type, ActionItemModel item, Object parameter);
}
