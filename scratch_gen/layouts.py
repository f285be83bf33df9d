import sys; sys.path.insert(0, '/work/wt-oldloads/scratch_gen')
from gen import node as N, write
H = dict(orientation='horizontal')
RTL = dict(layoutDirection='rtl')

def load_body(views_id, desc_id='desc', with_time=True):
    """the shared load-details block: route, time, vehicle, barbar, owner, status, pay, description"""
    return [
        N('LL', None, children=[
            N('TV', None, 'مبدأ:'), N('TV', 'origin_city_tv', '', textSize='16sp', textStyle='bold'),
            N('TV', None, 'مقصد:'), N('TV', 'dest_city_tv', '', textSize='16sp', textStyle='bold'),
        ], **H),
        N('LL', None, children=[
            N('TV', 'loading_time_tv', ''), N('TV', None, ' - بازدید: '), N('TV', views_id, '0'),
        ], **H),
        N('LL', None, children=[
            N('TV', None, 'ماشین: '), N('TV', 'vehicle_type_tv', ''), N('TV', None, ' '), N('TV', 'barbar_type_tv', ''),
        ], **H),
        N('LL', None, children=[N('TV', None, 'صاحب بار: '), N('TV', 'load_owner_tv', '')], **H),
        N('LL', None, children=[N('TV', None, 'وضعیت: '), N('TV', 'load_status_tv', '')], **H),
        N('LL', 'safi_layout', children=[N('TV', None, 'کرایه خالص راننده: '), N('TV', 'driver_safi_tv', '')], **H),
        N('LL', 'desc_layout', children=[N('TV', None, 'توضیحات:'), N('TV', desc_id, '')]),
    ]

def action_cards(extra=None):
    cards = [
        N('CV', 'request_card_btn', children=[N('TV', 'request_btn_tv', 'درخواست بار', textStyle='bold')]),
        N('CV', 'offer_price_card_btn', children=[N('LL', 'offer_price_btn', children=[N('TV', 'offer_price_btn_tv', 'پیشنهاد قیمت')])]),
        N('CV', 'call_card_btn', children=[N('TV', None, 'تماس با صاحب بار')]),
    ]
    return cards + (extra or [])

def rating_block():
    return [
        N('RL', 'rating_layout', children=[
            N('PB', 'rating_progress_bar', w='wrap_content'),
            N('TV', 'no_rating_tv', 'هنوز امتیازی ثبت نشده', visibility='gone'),
            N('RL', 'rating_content_layout', visibility='gone', children=[
                N('TV', 'rating_tv', 'امتیاز صاحب بار:', w='wrap_content'),
                N('RB', 'ratingBar', w='wrap_content', small=True, isIndicator='true', layout_below='@id/rating_tv'),
                N('TV', 'rating_val_tv', '', w='wrap_content', layout_below='@id/ratingBar'),
                N('TV', 'number_of_comments', '', w='wrap_content', layout_below='@id/rating_val_tv'),
            ]),
        ]),
        N('TV', None, 'امتیاز شما به صاحب بار:'),
        N('RB', 'new_rating', w='wrap_content', stepSize='1'),
        N('LL', 'driver_comments_layout', visibility='gone', children=[
            N('PB', 'progressbar', w='wrap_content'),
            N('TV', 'no_comments_tv', 'نظری ثبت نشده است.', visibility='gone'),
            N('RV', 'recycler_view', visibility='gone'),
            N('TV', 'more_comments_tv_btn', 'نظرات بیشتر', textColor='#1565C0'),
        ]),
    ]

def details_header():
    return N('RL', None, children=[
        N('IV', 'close_btn', 'بستن', w='40dp', h='40dp', layout_alignParentLeft='true'),
        N('IV', 'bookmark_btn', 'نشان کردن', w='40dp', h='40dp', layout_toRightOf='@id/close_btn'),
        N('IV', 'share_btn', 'اشتراک', w='40dp', h='40dp', layout_toRightOf='@id/bookmark_btn', src='@android:drawable/ic_menu_share'),
        N('TV', None, 'جزئیات بار', w='wrap_content', layout_alignParentRight='true', textStyle='bold'),
    ], background='#E3F2FD')

def confirm_block():
    return [
        N('LL', 'confirmed_linear_layout', visibility='gone', children=[N('TV', None, 'بار تأیید شده', textColor='#2E7D32')]),
        N('LL', 'not_confirmed_alarm_layout', children=[N('TV', None, 'این بار هنوز تأیید نشده است. پیش از پرداخت هر وجهی دقت کنید.', textColor='#C62828')]),
        N('LL', 'confirmed_alarm_layout', visibility='gone', children=[N('TV', None, 'این بار توسط پشتیبانی تأیید شده است.', textColor='#2E7D32')]),
    ]

def owner_role_block():
    return [
        N('RL', 'auth_lyt', children=[N('TV', 'type_role_tv', '')]),
        N('LL', None, children=[N('TV', None, 'شرکت: '), N('TV', 'company_name_tv', '')], **H),
    ]

def map_block():
    return [
        N('FL', 'layout_map', h='160dp', children=[N('MV', 'map', h='160dp')]),
        N('CV', 'showmap_card', children=[N('TV', None, 'نمایش مسیر روی نقشه')]),
    ]

# J49 activity_load_details
write('activity_load_details', N('RL', 'container', children=[
    N('SV', None, h='match_parent', children=[N('LL', None, children=
        [details_header()] + confirm_block() + owner_role_block() + load_body('views_tv_details') + map_block()
        + action_cards([N('CV', 'share_load_btn', children=[N('TV', None, 'اشتراک بار با دوستان')])])
        + [N('TV', 'report_btn_tv', 'گزارش تخلف صاحب بار', textColor='#C62828')]
        + rating_block()
    )])
], **RTL))

# LoadDetailsFragment (layout name not in code)
write('fragment_load_details', N('RL', None, background='#FFFFFF', clickable='true', children=[
    N('SV', None, h='match_parent', children=[N('LL', None, children=
        [details_header()] + confirm_block()
        + [N('TV', 'police_alarm_tv', 'هرگز پیش از بارگیری وجهی واریز نکنید.', textColor='#C62828')]
        + owner_role_block() + load_body('views_tv_details_fragment') + map_block()
        + action_cards([N('CV', 'share_load_btn', children=[N('TV', None, 'اشتراک بار با دوستان')])])
        + rating_block()
    )])
], **RTL))

# J57 fragment_my_load_details
write('fragment_my_load_details', N('RL', None, background='#FFFFFF', clickable='true', children=[
    N('SV', None, h='match_parent', children=[N('LL', None, children=
        [N('RL', None, children=[
            N('IV', 'close_btn', 'بستن', w='40dp', h='40dp', layout_alignParentLeft='true'),
            N('IV', 'bookmark_btn', 'نشان کردن', w='40dp', h='40dp', layout_toRightOf='@id/close_btn'),
            N('TV', None, 'بار همکار', w='wrap_content', layout_alignParentRight='true', textStyle='bold')], background='#E3F2FD')]
        + load_body('views_tv_details_fragment')
        + action_cards([N('CV', 'cancel_hamkari_load_btn', children=[N('TV', None, 'لغو همکاری', textColor='#C62828')])])
    )])
], **RTL))

# J48 activity_load_list
write('activity_load_list', N('LL', None, children=[
    N('TB', 'toolbar', children=[N('LL', None, children=[N('TV', 'title', 'بارها', textStyle='bold'), N('TV', 'detailed_title', '')])], background='#1565C0'),
    N('LL', 'action_btns', children=[
        N('LL', 'filter_btn', w='0dp', layout_weight='1', children=[N('TV', None, 'فیلتر بارها')]),
        N('LL', 'remove_filter_btn', w='0dp', layout_weight='1', visibility='gone', children=[N('TV', None, 'حذف فیلتر')]),
        N('TV', 'filters_tv', '', w='0dp', layout_weight='2'),
    ], **H),
    N('SPB', 'progressbar', h='4dp'),
    N('TV', 'empty_tv', '', visibility='gone', gravity='center'),
    N('SRL', 'swipe_refresh', h='0dp', layout_weight='1', children=[N('RV', 'load_list', h='match_parent')]),
], **RTL))

# J58 MyLoadListActivity
write('activity_my_load_list', N('LL', None, children=[
    N('TB', 'toolbar', children=[N('TV', 'title', 'بارهای درخواستی من', textStyle='bold')], background='#1565C0'),
    N('LL', 'action_btns', children=[
        N('LL', 'remove_filter_btn', w='0dp', layout_weight='1', visibility='gone', children=[N('TV', None, 'حذف فیلتر')]),
        N('TV', 'filters_tv', '', w='0dp', layout_weight='2'),
    ], **H),
    N('SPB', 'progressbar', h='4dp'),
    N('LL', 'layout_empty_view', visibility='gone', children=[N('TV', 'empty_tv', 'هنوز باری درخواست نکرده اید.', gravity='center')]),
    N('SRL', 'swipe_refresh', h='0dp', layout_weight='1', children=[N('RV', 'load_list', h='match_parent')]),
], **RTL))

# J57 activity_special_load_from_hamkar
write('activity_special_load_from_hamkar', N('SV', None, children=[N('LL', None, children=[
    N('TV', None, 'بار ویژه از طرف همکار', textStyle='bold', textSize='18sp'),
    N('LL', None, children=[N('TV', None, 'مبدأ: '), N('TV', 'origin_city_tv', ''), N('TV', None, ' مقصد: '), N('TV', 'dest_city_tv', '')], **H),
    N('LL', None, children=[N('TV', None, 'ماشین: '), N('TV', 'vehicle_type_tv', ''), N('TV', None, ' '), N('TV', 'barbar_type_tv', '')], **H),
    N('LL', None, children=[N('TV', None, 'صاحب بار: '), N('TV', 'load_owner_tv', '')], **H),
    N('LL', 'safi_layout', children=[N('TV', None, 'کرایه خالص: '), N('TV', 'driver_safi_tv', '')], **H),
    N('TV', 'description_text_view', ''),
    N('CV', 'accept_card_btn', children=[N('LL', None, children=[N('TV', 'accept_status_tv', 'میخوامش'), N('PB', 'progress_accept', w='24dp', h='24dp', visibility='gone')], **H)]),
    N('CV', 'reject_card_btn', children=[N('LL', None, children=[N('TV', None, 'نمی خوامش'), N('PB', 'progress_reject', w='24dp', h='24dp', visibility='gone')], **H)]),
    N('CV', 'call_card_btn', children=[N('TV', None, 'تماس با صاحب بار')]),
])], **RTL))

# list rows
def load_row(extra_date=False):
    return N('LL', None, h='wrap_content', children=[
        N('LL', None, children=[N('TV', 'origin_city_tv', '', textStyle='bold'), N('TV', None, ' ← '), N('TV', 'dest_city_tv', '', textStyle='bold'),
                                N('IV', 'confirmed_load', 'تأیید شده', w='20dp', h='20dp', visibility='gone', src='@android:drawable/checkbox_on_background'),
                                N('IV', 'img_lock', 'ویژه', w='20dp', h='20dp', visibility='gone', src='@android:drawable/ic_lock_lock'),
                                N('IV', 'img_unlock', 'آزاد', w='20dp', h='20dp', visibility='gone', src='@android:drawable/ic_lock_idle_lock')], **H),
        N('LL', None, children=[N('TV', 'vehicle_tv', ''), N('TV', None, ' '), N('TV', 'barbar_tv', '')], **H),
        N('LL', None, children=([N('TV', 'loading_date_tv', '')] if extra_date else []) + [N('TV', 'loading_time_tv', ''), N('TV', None, ' بازدید: '), N('TV', 'views_tv', '')], **H),
        N('LL', 'safi_layout', visibility='gone', children=[N('TV', 'driver_safi_tv', '')], **H),
        N('LL', None, children=[N('IV', 'desc_icon', 'توضیحات', w='20dp', h='20dp', src='@android:drawable/ic_menu_info_details'), N('TV', 'load_desc_tv', '')], **H),
        N('RL', 'status_layout', children=[N('TV', 'load_status_tv', '', w='wrap_content'),
                                           N('TV', 'load_status_tv_1', '', w='wrap_content', layout_below='@id/load_status_tv'),
                                           N('TV', 'load_status_tv_2', '', w='wrap_content', layout_below='@id/load_status_tv_1')]),
    ], padding='8dp', **RTL)
write('list_item_load', load_row(extra_date=True))
write('list_item_pinned_load', N('LL', None, h='wrap_content', background='#FFF8E1', children=[
    N('LL', None, children=[N('TV', 'origin_city_tv', '', textStyle='bold'), N('TV', None, ' ← '), N('TV', 'dest_city_tv', '', textStyle='bold'),
                            N('IV', 'confirmed_load', 'تأیید شده', w='20dp', h='20dp', visibility='gone', src='@android:drawable/checkbox_on_background')], **H),
    N('LL', None, children=[N('TV', 'vehicle_tv', ''), N('TV', None, ' '), N('TV', 'barbar_tv', ''), N('TV', None, ' بازدید: '), N('TV', 'views_tv', '')], **H),
    N('LL', None, children=[N('IV', 'desc_icon', 'توضیحات', w='20dp', h='20dp'), N('TV', 'load_desc_tv', '')], **H),
    N('RL', 'status_layout', children=[N('TV', 'load_status_tv', '', w='wrap_content')]),
], padding='8dp', **RTL))
write('list_item_request', N('LL', None, h='wrap_content', children=[
    N('LL', None, children=[N('TV', 'origin_city_tv', '', textStyle='bold'), N('TV', None, ' ← '), N('TV', 'dest_city_tv', '', textStyle='bold')], **H),
    N('LL', None, children=[N('TV', 'loading_date_tv', ''), N('TV', None, ' ساعت '), N('TV', 'loading_time_tv', '')], **H),
    N('LL', None, children=[N('TV', 'vehicle_tv', ''), N('TV', None, ' '), N('TV', 'barbar_tv', '')], **H),
    N('LL', None, children=[N('TV', None, 'صاحب بار: '), N('TV', 'load_owner_tv', '')], **H),
    N('TV', 'request_status_tv', ''),
], padding='8dp', **RTL))
write('item_list_progress', N('FL', None, h='wrap_content', children=[N('PB', 'rotate_loading_progress', w='wrap_content', layout_gravity='center')]))
write('list_item_channel', N('LL', None, h='wrap_content', children=[N('TV', 'specific_channel_tv', '', textSize='16sp')], padding='12dp', **RTL))
write('list_item_driver_comment', N('LL', None, h='wrap_content', children=[
    N('LL', None, children=[N('IV', 'ic_user_img', 'راننده', w='32dp', h='32dp', src='@android:drawable/ic_menu_myplaces'),
                            N('TV', 'user_name', '', textStyle='bold'), N('TV', None, '  '), N('TV', 'date_tv', '')], **H),
    N('RB', 'ratingBar', w='wrap_content', small=True, isIndicator='true'),
    N('TV', 'message_tv', ''),
], padding='8dp', **RTL))

# dialogs
write('dialog_offer_price', N('LL', None, h='wrap_content', background='#FFFFFF', children=[
    N('TV', None, 'قیمت پیشنهادی خود را به ریال وارد کنید', textStyle='bold'),
    N('ET', 'price_edit', '', inputType='number', hint='قیمت پیشنهادی'),
    N('LL', None, children=[N('BT', 'send_btn', 'ارسال', w='0dp', layout_weight='1'), N('BT', 'cancel_btn', 'انصراف', w='0dp', layout_weight='1')], **H),
], padding='16dp', **RTL))
write('dialog_commenting_to_load', N('LL', None, h='wrap_content', background='#FFFFFF', children=[
    N('TV', None, 'نظر خود را درباره صاحب بار بنویسید', textStyle='bold'),
    N('ET', 'message_edit', '', hint='نظر شما', minLines='3'),
    N('LL', None, children=[N('BT', 'submit_btn', 'ثبت نظر', w='0dp', layout_weight='1'), N('BT', 'cancel_btn', 'انصراف', w='0dp', layout_weight='1')], **H),
], padding='16dp', **RTL))
write('dialog_fragment_commenting', N('LL', None, h='wrap_content', children=[
    N('TV', None, 'امتیاز و نظر شما', textStyle='bold'),
    N('LL', None, children=[N('RB', 'ratingBar', w='wrap_content', stepSize='1'), N('TV', 'rating_val_tv', '0')], **H),
    N('ET', 'message_edit', '', hint='نظر شما', minLines='3'),
    N('LL', None, children=[N('BT', 'submit_btn', 'ثبت نظر', w='0dp', layout_weight='1'), N('BT', 'cancel_btn', 'انصراف', w='0dp', layout_weight='1')], **H),
], padding='16dp', **RTL))
write('fragment_report_load', N('LL', None, h='wrap_content', children=[
    N('TV', None, 'علت گزارش را انتخاب کنید', textStyle='bold'),
    N('RG', 'radio_group', children=[
        N('RAD', 'radio_1', 'اطلاعات بار نادرست است'), N('RAD', 'radio_2', 'صاحب بار پاسخ نمی دهد'),
        N('RAD', 'radio_3', 'درخواست وجه پیش از بارگیری'), N('RAD', 'radio_4', 'سایر موارد')]),
    N('LL', None, children=[N('BT', 'btn_accept', 'ثبت گزارش', w='0dp', layout_weight='1'), N('BT', 'btn_close', 'انصراف', w='0dp', layout_weight='1')], **H),
], padding='16dp', **RTL))
write('fragment_filter_loads_dialog', N('LL', None, h='wrap_content', children=[
    N('RL', None, children=[N('IV', 'cancel_btn', 'بستن', w='40dp', h='40dp', layout_alignParentLeft='true', src='@android:drawable/ic_menu_close_clear_cancel'),
                            N('TV', None, 'فیلتر بارها', w='wrap_content', layout_alignParentRight='true', textStyle='bold')]),
    N('CV', 'destination_card', children=[N('TV', 'destination_tv', 'استان مقصد')]),
    N('CV', 'destination_city_card', children=[N('TV', 'destination_city_tv', 'شهر مقصد')]),
    N('CV', 'vehicle_type_card', children=[N('TV', 'vehicle_tv', 'نوع ماشین')]),
    N('CV', 'barbar_type_card', children=[N('TV', 'barbar_tv', 'نوع بارگیر')]),
    N('BT', 'add_filter_btn', 'اعمال فیلتر'),
], padding='16dp', **RTL))
write('bottom_sheet_fragment_driver_comments_list', N('LL', None, h='wrap_content', children=[
    N('TV', None, 'نظرات رانندگان', textStyle='bold'),
    N('RV', 'recycler_view', h='400dp'),
], padding='8dp', **RTL))
write('fragment_bookmarks', N('LL', None, background='#FFFFFF', clickable='true', children=[
    N('RL', None, children=[N('IV', 'close_btn', 'بستن', w='40dp', h='40dp', layout_alignParentLeft='true', src='@android:drawable/ic_menu_close_clear_cancel'),
                            N('TV', None, 'بارهای نشان شده', w='wrap_content', layout_alignParentRight='true', textStyle='bold')]),
    N('SPB', 'progressbar', h='4dp'),
    N('TV', 'empty_tv', 'باری نشان نکرده اید.', visibility='gone', gravity='center'),
    N('RV', 'bookmark_list', h='0dp', layout_weight='1'),
], **RTL))
write('custom_action_snackbar', N('LL', None, h='wrap_content', background='#323232', children=[
    N('TV', 'text', '', w='0dp', layout_weight='1', textColor='#FFFFFF'),
    N('BT', 'btn_ok', 'خرید اشتراک', w='wrap_content'),
], padding='8dp', **dict(H, **RTL)))

# J59 activity_channels
write('activity_channels', N('LL', None, children=[
    N('TB', 'toolbar', background='#1565C0'),
    N('LL', None, children=[
        N('CV', 'ostan_holder_card', w='0dp', layout_weight='1', children=[N('TV', 'ostan_tv', 'انتخاب استان')]),
        N('CV', 'vehicle_holder_card', w='0dp', layout_weight='1', children=[N('TV', 'vehicle_tv', 'انتخاب ماشین')]),
    ], **H),
    N('PB', 'progressbar', w='wrap_content', visibility='gone', layout_gravity='center'),
    N('RV', 'list', h='0dp', layout_weight='1'),
], **RTL))

# J56 activity_load_map
write('activity_load_map', N('RL', None, children=[
    N('MV', 'map', h='match_parent'),
    N('LL', None, background='#FFFFFF', children=[
        N('IV', 'close_btn', 'بستن', w='40dp', h='40dp', src='@android:drawable/ic_menu_close_clear_cancel'),
        N('TV', None, 'مبدأ: '), N('TV', 'origin_city_tv', ''), N('TV', None, ' مقصد: '), N('TV', 'dest_city_tv', ''),
    ], **H),
    N('FAB', 'show_current_location', w='wrap_content', layout_alignParentBottom='true', layout_alignParentLeft='true', layout_margin='16dp',
      src='@android:drawable/ic_menu_mylocation', contentDescription='موقعیت من'),
], **RTL))

# J61 activity_ready_driver
write('activity_ready_driver', N('SV', None, children=[N('LL', None, children=[
    N('RL', None, children=[N('IV', 'im_close', 'بستن', w='40dp', h='40dp', layout_alignParentLeft='true', src='@android:drawable/ic_menu_close_clear_cancel'),
                            N('TV', None, 'اعلام آمادگی حمل بار', w='wrap_content', layout_alignParentRight='true', textStyle='bold')]),
    N('BT', 'btn_ostan', 'انتخاب استان'),
    N('BT', 'btn_city', 'انتخاب شهر'),
    N('TV', 'tv_error_location', 'لطفا استان و شهر را انتخاب کنید', textColor='#C62828', visibility='gone'),
    N('LL', None, children=[N('CB', 'cb_today', 'امروز'), N('CB', 'cb_tomorrow', 'فردا')], **H),
    N('BT', 'btn_choice_date', 'انتخاب تاریخ'),
    N('TV', 'tv_error_date', 'لطفا تاریخ بارگیری را انتخاب کنید', textColor='#C62828', visibility='gone'),
    N('RL', 'btn_submit', background='#1565C0', children=[
        N('TV', 'tv_btn_title', 'ثبت', w='wrap_content', layout_centerInParent='true', textColor='#FFFFFF'),
        N('PB', 'progress', w='24dp', h='24dp', visibility='gone', layout_centerInParent='true')]),
    N('TV', 'tv_success', 'آمادگی شما ثبت شد.', textColor='#2E7D32', visibility='gone'),
])], **RTL))

# J62 activity_load_notification
write('activity_load_notification', N('LL', None, gravity='center', children=[
    N('CIV', 'application_icon', w='72dp', h='72dp', src='@android:drawable/sym_def_app_icon'),
    N('TV', 'application_name', '', gravity='center', textStyle='bold'),
    N('TV', 'load_desc_tv', '', gravity='center'),
    N('LL', None, children=[N('BT', 'accept_btn', 'قبول', w='0dp', layout_weight='1'), N('BT', 'reject_btn', 'رد', w='0dp', layout_weight='1')], **H),
], padding='16dp', **RTL))
