package com.valmerix.datamodels;

import java.io.Serializable;

/**
 * A test both users of a comparison attempted. Its rows are drawn by TestListAdapter2, which is
 * not in the sources, so nothing reads its parts yet.
 */
public class CommonTest implements Serializable {
}
