/*
 * Lists the server endpoint URLs the app calls. Each API constant is BASE_URL plus a suffix of the
 * form &mod=Module&act=Action, and the server picks its handler from those two parameters; web
 * pages are built the same way on BASE_H5_URL. The modules group the calls: WeiboStatuses handles
 * posts, comments and likes; Activity and Message handle events; Oauth handles login,
 * registration, SMS codes and the Qiniu upload token; User handles profile, feedback and account
 * money; Scenic handles areas, spots, audio, footprints and praise; Maps handles recommended
 * routes.
 */
package com.qualalia.jingqubao.http;

/**
 * Fields of an interface are already public, static and final, so the explicit modifiers change
 * nothing and every URL is a compile-time constant.
 */
public interface HttpInterface {
    //正式环境
    public static final String SERVER_BASE_URL = "https://v2.travel-app.example/index.php";//服务器地址加index
     /**
      * This value already carries a query string, which is why every endpoint appends with & and
      * not with ?.
      */
     public static final String BASE_URL = "https://v2.travel-app.example/index.php?app=api_v2";//服务器地址

    /**
     * The base for web pages, which selects app=w3g instead of api_v2; H5_ACTIVE_URL is built on
     * it.
     */
    public static final String BASE_H5_URL = "https://v2.travel-app.example/index.php?app=w3g";
    /**
     * For example, this resolves to BASE_URL followed by &mod=WeiboStatuses&act=update.
     */
    public static final String PUBLISH_SHARE = BASE_URL+"&mod=WeiboStatuses&act=update";//旅途发布Share
    public static final String GET_LVTU_LIST = BASE_URL+"&mod=WeiboStatuses&act=squary_index";//获取旅途列表
    public static final String SEND_LVTU_COMMENT = BASE_URL+"&mod=WeiboStatuses&act=comment";//发送旅途评论接口
    public static final String DELETE_COMMENT = BASE_URL+"&mod=WeiboStatuses&act=comment_destroy";//删除评论接口
    public static final String GET_COMMENT_LIST = BASE_URL+"&mod=WeiboStatuses&act=comments";//获取评论列表
    /**
     * Likes on posts go through WeiboStatuses add_digg and digg_destroy, while the scenic praise
     * further down uses Scenic click_digg and delete_digg.
     */
    public static final String ZAN = BASE_URL+"&mod=WeiboStatuses&act=add_digg";//赞接口
    public static final String ZAN_CANCLE = BASE_URL+"&mod=WeiboStatuses&act=digg_destroy";//取消赞接口

    //活动模块
    public static final String GET_ACTIVE_LIST_URL = BASE_URL + "&mod=Activity&act=get_active_activites";//获取活动列表
    /**
     * Built on BASE_H5_URL, so it targets the w3g app and not api_v2.
     */
    public static final String H5_ACTIVE_URL = BASE_H5_URL + "&mod=Hd&act=index";
    /**
     * Sits in the Message module even though it is grouped with the activity endpoints.
     */
    public static final String GET_ACTIVE_SHARE_URL = BASE_URL + "&mod=Message&act=get_share_info";//获取活动资讯的分享信息

    //景区详情
    public static final String GET_SCENIC_DETAIL_URL = BASE_URL + "&mod=Scenic&act=get_scenic_info";

    //登录
    public static final String LOGIN_URL = BASE_URL + "&mod=Oauth&act=authorize";
    //第三方登录
    public static final String OTHERS_LOGIN_URL = BASE_URL + "&mod=Oauth&act=authorize_third_party";
    //注册
    public static final String REGIST_URL = BASE_URL + "&mod=Oauth&act=api_do_reg";
    //检测验证码是否正确
    public static final String CHECK_CODE_URL = BASE_URL + "&mod=Oauth&act=api_check_code";
    //重置密码
    public static final String RESET_PASSWORD_URL = BASE_URL + "&mod=Oauth&act=api_reset_pwd";
    //通过token修改用户信息
    public static final String CHANGE_USERINFO_BY_TOKEN_URL = BASE_URL + "&mod=User&act=edit_user_info";
    //获取注册验证码
    public static final String GET_REGIST_VERIFY_CODE_URL = BASE_URL + "&mod=Oauth&act=api_get_sms";
    //获取找回密码验证码
    public static final String GET_FINDPASSWORD_VERIFY_CODE_URL = BASE_URL + "&mod=Oauth&act=api_get_code";

    //景区
    //获取景点景区目的地城市列表
    public static final String CITY_LIST_URL = BASE_URL + "&mod=Scenic&act=get_city_list";
    //当前位置是否在景区/目的地
    public static final String IS_IN_SCENIC_URL = BASE_URL + "&mod=Scenic&act=is_in_scenic";
    //在景区
    public static final String IN_DESTINATION_OR_SCENIC_URL = BASE_URL + "&mod=Scenic&act=in_scenic";
    //景区
    public static final String GET_RESORT_LIST_URL = BASE_URL + "&mod=Scenic&act=get_scenic_list"; //景区列表接口
    //景点列表
    public static final String GET_SPOT_LIST_URL = BASE_URL + "&mod=Scenic&act=get_spot_list";
    //景点详情
    public static final String GET_SPOT_DETAIL_URL = BASE_URL + "&mod=Scenic&act=get_spot_info";
    //目的地
    public static final String GET_DESTINATION_URL = BASE_URL + "&mod=Scenic&act=destination_list";
    //景区搜索
    public static final String SEARCH_SCENIC_URL = BASE_URL + "&mod=Scenic&act=search_scenic";
    //二维码
    public static final String QR_CODE_URL = BASE_URL + "&mod=Scenic&act=qrcode";

    //音频
    //获取景区音频分类列表
    public static final String AUDIO_TYPE_URL = BASE_URL + "&mod=Scenic&act=get_scenic_audiocategories";
    //获取景区音频列表
    public static final String GET_RESORT_AUDIO_URL = BASE_URL + "&mod=Scenic&act=get_scenic_audios";
    //类型音频列表
    public static final String GET_RESORT_TYPE_AUDIO_LIST_URL = BASE_URL + "&mod=Scenic&act=get_scenic_category_audios";

    //获取七牛token
    public static final String GET_QINIU_TOKEN_URL = BASE_URL + "&mod=Oauth&act=get_qiniu_token";

    //反馈
    public static final String FEEDBACK_URL = BASE_URL + "&mod=User&act=save_feedback";
    //获取用户信息
    public static final String GET_USER_INFO_URL = BASE_URL + "&mod=User&act=show";

    //获取系统消息（提醒用户位置信息）
    public static final String GET_SYS_MESSAGE_URL = BASE_URL + "&mod=Scenic&act=notify_sys";
    //获取足迹
    public static final String GET_USER_FOOTPRINT_URL = BASE_URL + "&mod=Scenic&act=one_foot_print";
    //获取推荐路线
    public static final String GET_RECOMMEND_ROAD_LINE_URL = BASE_URL + "&mod=Maps&act=get_recommend_line";

    //获取绑定支付宝账户
    public static final String GET_BIND_PAY_ACCOUNT_URL = BASE_URL + "&mod=User&act=add_user_account_info";

    //获取账户
    public static final String GET_ACCOUNT_URL = BASE_URL + "&mod=User&act=get_user_account";
    //获取提现申请
    public static final String GET_WITHDRAW_URL = BASE_URL + "&mod=User&act=withdraw_deposit";
    //获取交易记录
    public static final String GET_TRANSACTION_RECORDS_URL = BASE_URL + "&mod=User&act=get_account_logs";
    //获取提现记录
    public static final String GET_CHECK_RECORD_URL = BASE_URL + "&mod=User&act=get_account_log";
    //为你点赞
    public static final String ADD_PRAISE_URL = BASE_URL + "&mod=Scenic&act=click_digg";
    //取消 为你点赞
    public static final String CANCEL_PRAISE_URL = BASE_URL + "&mod=Scenic&act=delete_digg";
}
