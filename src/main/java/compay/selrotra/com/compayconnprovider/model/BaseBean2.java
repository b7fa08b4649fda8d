package compay.selrotra.com.compayconnprovider.model;

/**
 * Json解析Bean的基类
 */
public class BaseBean2 {

}
