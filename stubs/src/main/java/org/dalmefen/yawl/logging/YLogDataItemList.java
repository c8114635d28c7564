package org.dalmefen.yawl.logging;

/** Stand-in for the workflow engine's list of log data items; the sample sends it empty. */
public class YLogDataItemList {
}
