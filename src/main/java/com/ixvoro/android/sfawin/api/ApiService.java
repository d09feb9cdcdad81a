/*
 * Declares the server endpoints as Retrofit methods. Every method is a POST to a path relative to
 * the base URL, and every one returns an RxJava Observable. That Observable wraps either
 * BaseResModel, for a single data value, or BaseResListModel, for a list. Most methods are
 * form-encoded with one string field named "req". queryCustomer and login send a field named "q",
 * and getWaitCheckDetails sends one named "id". getWarehouses, getStatus and getMyPermissions take
 * no arguments. ApiClient turns this interface into the working service.
 */
package com.ixvoro.android.sfawin.api;

import com.ixvoro.android.sfawin.model.request.RecommendLocationResModel;
import com.ixvoro.android.sfawin.model.response.ActionResModel;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;
import com.ixvoro.android.sfawin.model.response.CheckCompleteResModel;
import com.ixvoro.android.sfawin.model.response.CountOrderDetailResModel;
import com.ixvoro.android.sfawin.model.response.CountOrderDetailsResModel;
import com.ixvoro.android.sfawin.model.response.CountOrderResModel;
import com.ixvoro.android.sfawin.model.response.CountOrderSummaryResModel;
import com.ixvoro.android.sfawin.model.response.CustomerBlurResModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;
import com.ixvoro.android.sfawin.model.response.OrderResModel;
import com.ixvoro.android.sfawin.model.response.ProductResModel;
import com.ixvoro.android.sfawin.model.response.PutAwayGoodsResModel;
import com.ixvoro.android.sfawin.model.response.PutAwayOrderResModel;
import com.ixvoro.android.sfawin.model.response.ReViewPermissionResModel;
import com.ixvoro.android.sfawin.model.response.ReceiveDetailsResModel;
import com.ixvoro.android.sfawin.model.response.RecommendPutawayResModel;
import com.ixvoro.android.sfawin.model.response.RfStockQuantityDetailResModel;
import com.ixvoro.android.sfawin.model.response.RfStockQuantityResModel;
import com.ixvoro.android.sfawin.model.response.SnCodeSearchResModel;
import com.ixvoro.android.sfawin.model.response.StatusResModel;
import com.ixvoro.android.sfawin.model.response.UnitResModel;
import com.ixvoro.android.sfawin.model.response.WarehouseLocationResModel;
import com.ixvoro.android.sfawin.model.response.WarehouseResModel;
import com.ixvoro.android.sfawin.model.response.WarehouseVersionResModel;
import com.ixvoro.android.sfawin.model.response.WorkOrderSealingCodeResModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * With the RxJava call adapter, a request is made when the returned Observable is subscribed. Each
 * new subscription sends the request again, so a call that changes data, such as confirmOrder, is
 * repeated if it is subscribed twice.
 */
public interface ApiService {

  /**
   * 搜索商品
   */
  @FormUrlEncoded
  @POST("wms/rf/searchGoods")
  Observable<BaseResListModel<ProductResModel>> searchGoods(@Field("req") String req);

  /**
   * 新增本地收货单号
   */
  @FormUrlEncoded
  @POST("wms/rf/createOrder")
  Observable<BaseResModel<OrderDetailsResModel>> createOrder(@Field("req") String req);

  /**
   * 新增本地商品
   */
  @FormUrlEncoded
  @POST("wms/rf/addGoods")
  Observable<BaseResModel<OrderDetailsResModel>> addGoods(@Field("req") String req);

  /**
   * 收货单确认提交
   */
  @FormUrlEncoded
  @POST("wms/rf/confirmOrder")
  Observable<BaseResModel<OrderDetailsResModel>> confirmOrder(@Field("req") String req);

  /*********************收货********************/

  /**
   * 确认收货
   */
  @FormUrlEncoded
  @POST("wms/rf/confirmReceive")
  Observable<BaseResModel<OrderDetailsResModel>> confirmReceive(@Field("req") String req);

  /**
   * 获取可收货和上架单号
   */
  @FormUrlEncoded
  @POST("wms/rf/getReceiveOrders")
  Observable<BaseResListModel<OrderResModel>> getReceiveOrders(@Field("req") String req);

  /**
   * 收货与上架
   */
  @FormUrlEncoded
  @POST("wms/rf/receivePutaway")
  Observable<BaseResModel<OrderDetailsResModel>> receivePutaway(@Field("req") String req);

  /**
   * 收货
   */
  @FormUrlEncoded
  @POST("wms/rf/receive")
  Observable<BaseResModel<OrderDetailsResModel>> receive(@Field("req") String req);

  /**
   * 获取收货预约订单信息
   */
  @FormUrlEncoded
  @POST("wms/rf/getReceiveDetails")
  Observable<BaseResModel<ReceiveDetailsResModel>> getReceiveDetails(@Field("req") String req);

  /**
   * 将预约订单手持端传递的信息保存在平台订单详情中
   */
  @FormUrlEncoded
  @POST("wms/rf/confirmReceiveDetail")
  Observable<BaseResModel<Object>> confirmReceiveDetail(@Field("req") String req);

  /**
   * 获取要上架的订单信息
   */
  @FormUrlEncoded
  @POST("wms/rf/getReceiveDetail")
  Observable<BaseResModel<PutAwayOrderResModel>> getReceiveDetail(@Field("req") String req);
  /*********************收货*******************/

  /**
   * 获取多托单的明细
   */
  @FormUrlEncoded
  @POST("wms/rf/getPendingGoods")
  Observable<BaseResListModel<PutAwayGoodsResModel>> getPendingGoods(@Field("req") String req);

  /**
   * 上架提交
   */
  @FormUrlEncoded
  @POST("wms/rf/putaway")
  Observable<BaseResModel<PutAwayOrderResModel>> putaway(@Field("req") String req);

  /**
   * 查询商品的推荐库位
   */
  @FormUrlEncoded
  @POST("wms/rf/recommendLocation")
  Observable<BaseResListModel<RecommendLocationResModel>> recommendLocation(@Field("req") String req);

  /**
   * 上架明细按推荐库位拆分
   */
  @FormUrlEncoded
  @POST("wms/rf/recommendPutaway")
  Observable<BaseResListModel<RecommendPutawayResModel>> recommendPutaway(@Field("req") String req);

  /**
   * 批量上架
   */
  @FormUrlEncoded
  @POST("wms/rf/putawayMany")
  Observable<BaseResModel<ReceiveDetailsResModel>> putawayMany(@Field("req") String req);

  /**
   * 获取下单商品的单位换算里的规格
   */
  @FormUrlEncoded
  @POST("wms/rf/getUnits")
  Observable<BaseResListModel<UnitResModel>> getUnits(@Field("req") String req);

  /**
   * 商品在库搜索
   */
  @FormUrlEncoded
  @POST("wms/rf/stockSearch")
  Observable<BaseResListModel<RfStockQuantityResModel>> stockSearch(@Field("req") String req);

  /**
   * 商品在库详情
   */
  @FormUrlEncoded
  @POST("wms/rf/stockDetail")
  Observable<BaseResModel<RfStockQuantityDetailResModel>> stockDetail(@Field("req") String req);

  /*********************移库*********************/
  @FormUrlEncoded
  @POST("wms/rf/Move")
  Observable<BaseResModel<RfStockQuantityDetailResModel>> move(@Field("req") String req);

  /*********************移库*********************/

  /*********************冻结库存和解冻库存*********************/
  @FormUrlEncoded
  @POST("wms/rf/adjustFrozen")
  Observable<BaseResModel<RfStockQuantityDetailResModel>> adjustFrozen(@Field("req") String req);
  /*********************冻结库存和解冻库存*********************/

  /*********************客户查询*********************/
  @FormUrlEncoded
  @POST("customer/queryinfo")
  Observable<BaseResListModel<CustomerBlurResModel>> queryCustomer(@Field("q") String q);

  /*********************客户查询*********************/

  /*********************协同登记*********************/
  @FormUrlEncoded
  @POST("wms/rf/findWorkOrder")
  Observable<BaseResModel<OrderResModel>> findWorkOrder(@Field("req") String req);

  /**
   * Assigns work orders, and the response's data value is a single Boolean rather than a model.
   */
  @FormUrlEncoded
  @POST("wms/rf/assignWorkOrders")
  Observable<BaseResModel<Boolean>> assignWorkOrders(@Field("req") String req);

  /**
   * Searches users and returns them as a list of CustomerBlurResModel, the same model used by
   * queryCustomer.
   */
  @FormUrlEncoded
  @POST("wms/rf/searchUsers")
  Observable<BaseResListModel<CustomerBlurResModel>> searchUsers(@Field("req") String req);

  /*********************协同登记*********************/

  /*********************登录页面*********************/
  @POST("wms/rf/getWarehouses")
  Observable<BaseResListModel<WarehouseResModel>> getWarehouses();

  /**
   * Login posts its payload in a field named "q", not "req", and the response's data value is a
   * plain String.
   */
  @FormUrlEncoded
  @POST("login/userlogin")
  Observable<BaseResModel<String>> login(@Field("q") String q);
  /*********************登录页面*********************/

  @POST("wms/rf/getStatus")
  Observable<BaseResListModel<StatusResModel>> getStatus();
  /*********************配置页面*********************/
  @FormUrlEncoded
  @POST("wms/rf/getWarehouseVersion")
  Observable<BaseResModel<WarehouseVersionResModel>> getWarehouseVersion(@Field("req") String req);

  /**
   * Has no form fields or parameters, so the server can tell whose permissions to return only from
   * the authorization header that NetInterceptor adds when a user is stored.
   */
  @POST("role/permission/mine")
  Observable<BaseResListModel<ReViewPermissionResModel>> getMyPermissions();

  /**
   * Lists warehouse locations, with one WarehouseLocationResModel for each entry.
   */
  @FormUrlEncoded
  @POST("wms/rf/getWarehouseLocations")
  Observable<BaseResListModel<WarehouseLocationResModel>> getWarehouseLocations(@Field("req") String req);
  /*********************配置页面*********************/

  /*********************查询出库通知单*********************/
  @FormUrlEncoded
  @POST("wms/rf/getPickOrders")
  Observable<BaseResListModel<OrderResModel>> getPickOrders(@Field("req") String req);
  /*********************查询出库通知单*********************/

  /*********************分拣*********************/
  @FormUrlEncoded
  @POST("wms/rf/pick")
  Observable<BaseResModel<OrderDetailsResModel>> pick(@Field("req") String req);

  /**
   * Multi-item pick returns the same OrderDetailsResModel shape as the single-item pick above.
   */
  @FormUrlEncoded
  @POST("wms/rf/pickMany")
  Observable<BaseResModel<OrderDetailsResModel>> pickMany(@Field("req") String req);

  /**
   * Confirms picking, and the response carries the updated OrderDetailsResModel.
   */
  @FormUrlEncoded
  @POST("wms/rf/confirmPick")
  Observable<BaseResModel<OrderDetailsResModel>> confirmPick(@Field("req") String req);

  /**
   * A second pick confirmation at a separate path, with the same request field and response type
   * as confirmPick.
   */
  @FormUrlEncoded
  @POST("wms/rf/confirmPickCheck")
  Observable<BaseResModel<OrderDetailsResModel>> confirmPickCheck(@Field("req") String req);
  /*********************分拣*********************/

  /*********************复核*********************/
  @FormUrlEncoded
  @POST("wms/rf/getCheckOrders")
  Observable<BaseResListModel<OrderResModel>> getCheckOrders(@Field("req") String req);

  /**
   * Batch check, which returns an OrderDetailsResModel like the picking calls.
   */
  @FormUrlEncoded
  @POST("wms/rf/checkMany")
  Observable<BaseResModel<OrderDetailsResModel>> checkMany(@Field("req") String req);

  /**
   * Confirms the check, and the response carries an OrderDetailsResModel.
   */
  @FormUrlEncoded
  @POST("wms/rf/confirmCheck")
  Observable<BaseResModel<OrderDetailsResModel>> confirmCheck(@Field("req") String req);

  /**
   * 已复核发货工单
   */
  @FormUrlEncoded
  @POST("wms/rf/getCheckedOrders")
  Observable<BaseResListModel<CheckCompleteResModel>> getCheckedOrders(@Field("req") String req);

  /**
   * 复核工单的封箱码
   */
  @FormUrlEncoded
  @POST("wms/rf/getSealingCodes")
  Observable<BaseResListModel<WorkOrderSealingCodeResModel>> getSealingCodes(@Field("req") String req);

  /**
   * 复核明细已补录的SN码
   */
  @FormUrlEncoded
  @POST("wms/rf/searchSnCodes")
  Observable<BaseResModel<SnCodeSearchResModel>> searchSnCodes(@Field("req") String req);

  /**
   * SN码补录提交
   */
  @FormUrlEncoded
  @POST("wms/rf/submitSnCodes")
  Observable<BaseResModel<Object>> submitSnCodes(@Field("req") String req);
  /*********************复核*********************/

  /*********************撤销上架/分拣/复核*********************/
  @FormUrlEncoded
  @POST("wms/rf/getOrderDetails")
  Observable<BaseResModel<OrderDetailsResModel>> getOrderDetails(@Field("req") String req);

  /**
   * Lists ActionResModel entries for one order, which give the choices for the reverse calls that
   * follow.
   */
  @FormUrlEncoded
  @POST("wms/rf/getActions")
  Observable<BaseResListModel<ActionResModel>> getActions(@Field("req") String req);

  /**
   * Reverses one action, and the response's data value is a plain String.
   */
  @FormUrlEncoded
  @POST("wms/rf/reverseAction")
  Observable<BaseResModel<String>> reverseAction(@Field("req") String req);

  /**
   * Plural form of reverseAction, with the same "req" field and String result.
   */
  @FormUrlEncoded
  @POST("wms/rf/reverseActions")
  Observable<BaseResModel<String>> reverseActions(@Field("req") String req);
  /*********************撤销上架/分拣/复核*********************/

  /*********************盘点********************/
  @FormUrlEncoded
  @POST("wms/rf/getCountOrders")
  Observable<BaseResListModel<CountOrderResModel>> getCountOrders(@Field("req") String req);

  /**
   * Returns all detail lines of one count order, wrapped in a single CountOrderDetailsResModel.
   */
  @FormUrlEncoded
  @POST("wms/rf/getCountOrderDetails")
  Observable<BaseResModel<CountOrderDetailsResModel>> getCountOrderDetails(@Field("req") String req);

  /**
   * Records one count, and the response carries a single CountOrderDetailResModel, the singular
   * model.
   */
  @FormUrlEncoded
  @POST("wms/rf/count")
  Observable<BaseResModel<CountOrderDetailResModel>> count(@Field("req") String req);

  /**
   * Confirms the count order, and the response carries the whole CountOrderDetailsResModel again.
   */
  @FormUrlEncoded
  @POST("wms/rf/confirmCount")
  Observable<BaseResModel<CountOrderDetailsResModel>> confirmCount(@Field("req") String req);

  /**
   * Adds goods to a count order and returns the one new detail line.
   */
  @FormUrlEncoded
  @POST("wms/rf/addCountGoods")
  Observable<BaseResModel<CountOrderDetailResModel>> addCountGoods(@Field("req") String req);

  /**
   * Removes goods from a count order, and the response's data value is untyped (Object).
   */
  @FormUrlEncoded
  @POST("wms/rf/removeCountGoods")
  Observable<BaseResModel<Object>> removeCountGoods(@Field("req") String req);

  /**
   * Searches count detail lines and returns a list of the singular model, not the wrapper used by
   * getCountOrderDetails.
   */
  @FormUrlEncoded
  @POST("wms/rf/searchCountOrderDetails")
  Observable<BaseResListModel<CountOrderDetailResModel>> searchCountOrderDetails(@Field("req") String req);

  /**
   * Returns the count order's summary as a single model.
   */
  @FormUrlEncoded
  @POST("wms/rf/getCountOrderSummary")
  Observable<BaseResModel<CountOrderSummaryResModel>> getCountOrderSummary(@Field("req") String req);
  /*********************盘点********************/

  /*********************异常处理********************/
  @FormUrlEncoded
  @POST("wms/rf/getWaitCheckOrders")
  Observable<BaseResListModel<OrderResModel>> getWaitCheckOrders(@Field("req") String req);

  /**
   * This is the only call whose form field is named "id".
   */
  @FormUrlEncoded
  @POST("wms/rf/getWaitCheckDetails")
  Observable<BaseResModel<OrderDetailsResModel>> getWaitCheckDetails(@Field("id") String id);

  /**
   * The path is sent exactly as written, in lower case, to "createcheck".
   */
  @FormUrlEncoded
  @POST("wms/rf/createcheck")
  Observable<BaseResModel<OrderDetailsResModel>> createCheck(@Field("req") String req);
  /*********************异常处理********************/
}
