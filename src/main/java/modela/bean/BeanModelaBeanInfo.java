package modela.bean;

import java.beans.SimpleBeanInfo;

/**
 * Bean info for BeanModela.
 */

public class BeanModelaBeanInfo extends SimpleBeanInfo {

}
