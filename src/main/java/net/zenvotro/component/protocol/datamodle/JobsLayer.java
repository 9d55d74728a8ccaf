package net.zenvotro.component.protocol.datamodle;

/**
 * The task layer a document form belongs to, handed to the form screen through TempData under
 * its class name.
 */
public class JobsLayer {

    /**
     * Tree code of the task's node.
     */
    public String treecode;
}
