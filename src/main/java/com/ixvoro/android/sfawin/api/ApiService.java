package com.ixvoro.android.sfawin.api;

import com.ixvoro.android.sfawin.model.request.RecommendLocationResModel;
import com.ixvoro.android.sfawin.model.response.ActionResModel;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;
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
import com.ixvoro.android.sfawin.model.response.RfStockQuantityDetailResModel;
import com.ixvoro.android.sfawin.model.response.RfStockQuantityResModel;
import com.ixvoro.android.sfawin.model.response.StatusResModel;
import com.ixvoro.android.sfawin.model.response.UnitResModel;
import com.ixvoro.android.sfawin.model.response.WarehouseLocationResModel;
import com.ixvoro.android.sfawin.model.response.WarehouseResModel;
import com.ixvoro.android.sfawin.model.response.WarehouseVersionResModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.b_2;

public interface ApiService {

  /**
   * 搜索商品
   */
  @FormUrlEncoded
  @POST("wms/rf/searchGoods")
  b_2<BaseResListModel<ProductResModel>> searchGoods(@Field("req") String req);

  /**
   * 新增本地收货单号
   */
  @FormUrlEncoded
  @POST("wms/rf/createOrder")
  b_2<BaseResModel<OrderDetailsResModel>> createOrder(@Field("req") String req);

  /**
   * 新增本地商品
   */
  @FormUrlEncoded
  @POST("wms/rf/addGoods")
  b_2<BaseResModel<OrderDetailsResModel>> addGoods(@Field("req") String req);

  /**
   * 收货单确认提交
   */
  @FormUrlEncoded
  @POST("wms/rf/confirmOrder")
  b_2<BaseResModel<OrderDetailsResModel>> confirmOrder(@Field("req") String req);

  /*********************收货********************/

  /**
   * 确认收货
   */
  @FormUrlEncoded
  @POST("wms/rf/confirmReceive")
  b_2<BaseResModel<OrderDetailsResModel>> confirmReceive(@Field("req") String req);

  /**
   * 获取可收货和上架单号
   */
  @FormUrlEncoded
  @POST("wms/rf/getReceiveOrders")
  b_2<BaseResListModel<OrderResModel>> getReceiveOrders(@Field("req") String req);

  /**
   * 收货与上架
   */
  @FormUrlEncoded
  @POST("wms/rf/receivePutaway")
  b_2<BaseResModel<OrderDetailsResModel>> receivePutaway(@Field("req") String req);

  /**
   * 收货
   */
  @FormUrlEncoded
  @POST("wms/rf/receive")
  b_2<BaseResModel<OrderDetailsResModel>> receive(@Field("req") String req);

  /**
   * 获取收货预约订单信息
   */
  @FormUrlEncoded
  @POST("wms/rf/getReceiveDetails")
  b_2<BaseResModel<ReceiveDetailsResModel>> getReceiveDetails(@Field("req") String req);

  /**
   * 将预约订单手持端传递的信息保存在平台订单详情中
   */
  @FormUrlEncoded
  @POST("wms/rf/confirmReceiveDetail")
  b_2<BaseResModel<Object>> confirmReceiveDetail(@Field("req") String req);

  /**
   * 获取要上架的订单信息
   */
  @FormUrlEncoded
  @POST("wms/rf/getReceiveDetail")
  b_2<BaseResModel<PutAwayOrderResModel>> getReceiveDetail(@Field("req") String req);
  /*********************收货*******************/

  /**
   * 获取多托单的明细
   */
  @FormUrlEncoded
  @POST("wms/rf/getPendingGoods")
  b_2<BaseResListModel<PutAwayGoodsResModel>> getPendingGoods(@Field("req") String req);

  /**
   * 上架提交
   */
  @FormUrlEncoded
  @POST("wms/rf/putaway")
  b_2<BaseResModel<PutAwayOrderResModel>> putaway(@Field("req") String req);

  /**
   * 查询商品的推荐库位
   */
  @FormUrlEncoded
  @POST("wms/rf/recommendLocation")
  b_2<BaseResListModel<RecommendLocationResModel>> recommendLocation(@Field("req") String req);

  /**
   * 获取下单商品的单位换算里的规格
   */
  @FormUrlEncoded
  @POST("wms/rf/getUnits")
  b_2<BaseResListModel<UnitResModel>> getUnits(@Field("req") String req);

  /**
   * 商品在库搜索
   */
  @FormUrlEncoded
  @POST("wms/rf/stockSearch")
  b_2<BaseResListModel<RfStockQuantityResModel>> stockSearch(@Field("req") String req);

  /**
   * 商品在库详情
   */
  @FormUrlEncoded
  @POST("wms/rf/stockDetail")
  b_2<BaseResModel<RfStockQuantityDetailResModel>> stockDetail(@Field("req") String req);

  /*********************移库*********************/
  @FormUrlEncoded
  @POST("wms/rf/Move")
  b_2<BaseResModel<RfStockQuantityDetailResModel>> move(@Field("req") String req);

  /*********************移库*********************/

  /*********************冻结库存和解冻库存*********************/
  @FormUrlEncoded
  @POST("wms/rf/adjustFrozen")
  b_2<BaseResModel<RfStockQuantityDetailResModel>> adjustFrozen(@Field("req") String req);
  /*********************冻结库存和解冻库存*********************/

  /*********************客户查询*********************/
  @FormUrlEncoded
  @POST("customer/queryinfo")
  b_2<BaseResListModel<CustomerBlurResModel>> queryCustomer(@Field("q") String q);

  /*********************客户查询*********************/

  /*********************协同登记*********************/
  @FormUrlEncoded
  @POST("wms/rf/findWorkOrder")
  b_2<BaseResModel<OrderResModel>> findWorkOrder(@Field("req") String req);

  @FormUrlEncoded
  @POST("wms/rf/assignWorkOrders")
  b_2<BaseResModel<Boolean>> assignWorkOrders(@Field("req") String req);

  /**
   * Returns CustomerBlurResModel items, the same model queryCustomer uses.
   */
  @FormUrlEncoded
  @POST("wms/rf/searchUsers")
  b_2<BaseResListModel<CustomerBlurResModel>> searchUsers(@Field("req") String req);

  /*********************协同登记*********************/

  /*********************登录页面*********************/
  @POST("wms/rf/getWarehouses")
  b_2<BaseResListModel<WarehouseResModel>> getWarehouses();

  /**
   * Like queryCustomer, this sends its form field as q rather than req. The reply data is a plain
   * String.
   */
  @FormUrlEncoded
  @POST("login/userlogin")
  b_2<BaseResModel<String>> login(@Field("q") String q);
  /*********************登录页面*********************/

  @POST("wms/rf/getStatus")
  b_2<BaseResListModel<StatusResModel>> getStatus();
  /*********************配置页面*********************/
  @FormUrlEncoded
  @POST("wms/rf/getWarehouseVersion")
  b_2<BaseResModel<WarehouseVersionResModel>> getWarehouseVersion(@Field("req") String req);

  @POST("role/permission/mine")
  b_2<BaseResListModel<ReViewPermissionResModel>> getMyPermissions();

  @FormUrlEncoded
  @POST("wms/rf/getWarehouseLocations")
  b_2<BaseResListModel<WarehouseLocationResModel>> getWarehouseLocations(@Field("req") String req);
  /*********************配置页面*********************/

  /*********************查询出库通知单*********************/
  @FormUrlEncoded
  @POST("wms/rf/getPickOrders")
  b_2<BaseResListModel<OrderResModel>> getPickOrders(@Field("req") String req);
  /*********************查询出库通知单*********************/

  /*********************分拣*********************/
  @FormUrlEncoded
  @POST("wms/rf/pick")
  b_2<BaseResModel<OrderDetailsResModel>> pick(@Field("req") String req);

  /**
   * Batch form of pick, with the same OrderDetailsResModel reply.
   */
  @FormUrlEncoded
  @POST("wms/rf/pickMany")
  b_2<BaseResModel<OrderDetailsResModel>> pickMany(@Field("req") String req);

  @FormUrlEncoded
  @POST("wms/rf/confirmPick")
  b_2<BaseResModel<OrderDetailsResModel>> confirmPick(@Field("req") String req);

  @FormUrlEncoded
  @POST("wms/rf/confirmPickCheck")
  b_2<BaseResModel<OrderDetailsResModel>> confirmPickCheck(@Field("req") String req);
  /*********************分拣*********************/

  /*********************复核*********************/
  @FormUrlEncoded
  @POST("wms/rf/getCheckOrders")
  b_2<BaseResListModel<OrderResModel>> getCheckOrders(@Field("req") String req);

  @FormUrlEncoded
  @POST("wms/rf/checkMany")
  b_2<BaseResModel<OrderDetailsResModel>> checkMany(@Field("req") String req);

  @FormUrlEncoded
  @POST("wms/rf/confirmCheck")
  b_2<BaseResModel<OrderDetailsResModel>> confirmCheck(@Field("req") String req);
  /*********************复核*********************/

  /*********************撤销上架/分拣/复核*********************/
  @FormUrlEncoded
  @POST("wms/rf/getOrderDetails")
  b_2<BaseResModel<OrderDetailsResModel>> getOrderDetails(@Field("req") String req);

  /**
   * This section reverts putaway, pick and check. Single and batch reversal both reply with String
   * data.
   */
  @FormUrlEncoded
  @POST("wms/rf/getActions")
  b_2<BaseResListModel<ActionResModel>> getActions(@Field("req") String req);

  @FormUrlEncoded
  @POST("wms/rf/reverseAction")
  b_2<BaseResModel<String>> reverseAction(@Field("req") String req);

  @FormUrlEncoded
  @POST("wms/rf/reverseActions")
  b_2<BaseResModel<String>> reverseActions(@Field("req") String req);
  /*********************撤销上架/分拣/复核*********************/

  /*********************盘点********************/
  @FormUrlEncoded
  @POST("wms/rf/getCountOrders")
  b_2<BaseResListModel<CountOrderResModel>> getCountOrders(@Field("req") String req);

  @FormUrlEncoded
  @POST("wms/rf/getCountOrderDetails")
  b_2<BaseResModel<CountOrderDetailsResModel>> getCountOrderDetails(@Field("req") String req);

  /**
   * count and addCountGoods reply with one detail line; confirmCount replies with the whole detail
   * set.
   */
  @FormUrlEncoded
  @POST("wms/rf/count")
  b_2<BaseResModel<CountOrderDetailResModel>> count(@Field("req") String req);

  @FormUrlEncoded
  @POST("wms/rf/confirmCount")
  b_2<BaseResModel<CountOrderDetailsResModel>> confirmCount(@Field("req") String req);

  @FormUrlEncoded
  @POST("wms/rf/addCountGoods")
  b_2<BaseResModel<CountOrderDetailResModel>> addCountGoods(@Field("req") String req);

  /**
   * Reply data is typed Object, as in confirmReceiveDetail, so nothing is bound to a model class.
   */
  @FormUrlEncoded
  @POST("wms/rf/removeCountGoods")
  b_2<BaseResModel<Object>> removeCountGoods(@Field("req") String req);

  @FormUrlEncoded
  @POST("wms/rf/searchCountOrderDetails")
  b_2<BaseResListModel<CountOrderDetailResModel>> searchCountOrderDetails(@Field("req") String req);

  @FormUrlEncoded
  @POST("wms/rf/getCountOrderSummary")
  b_2<BaseResModel<CountOrderSummaryResModel>> getCountOrderSummary(@Field("req") String req);
  /*********************盘点********************/

  /*********************异常处理********************/
  @FormUrlEncoded
  @POST("wms/rf/getWaitCheckOrders")
  b_2<BaseResListModel<OrderResModel>> getWaitCheckOrders(@Field("req") String req);

  /**
   * The only endpoint whose form field is named id instead of req.
   */
  @FormUrlEncoded
  @POST("wms/rf/getWaitCheckDetails")
  b_2<BaseResModel<OrderDetailsResModel>> getWaitCheckDetails(@Field("id") String id);

  /**
   * The path is all lowercase, unlike the method name, and wms/rf/Move starts with a capital. HTTP
   * paths are case-sensitive, so keep both as written.
   */
  @FormUrlEncoded
  @POST("wms/rf/createcheck")
  b_2<BaseResModel<OrderDetailsResModel>> createCheck(@Field("req") String req);
  /*********************异常处理********************/
}
