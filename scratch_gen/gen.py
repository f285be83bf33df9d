# throwaway generator for layouts (not committed)
import os, sys
OUT = '/work/wt-oldloads/src/main/res/layout'
os.makedirs(OUT, exist_ok=True)
SHORT = {
 'TV': 'TextView', 'IV': 'ImageView', 'LL': 'LinearLayout', 'RL': 'RelativeLayout', 'FL': 'FrameLayout',
 'CV': 'androidx.cardview.widget.CardView', 'RV': 'androidx.recyclerview.widget.RecyclerView',
 'PB': 'ProgressBar', 'BT': 'Button', 'ET': 'EditText', 'RB': 'RatingBar', 'CB': 'CheckBox',
 'SPB': 'fr.castorflex.android.smoothprogressbar.SmoothProgressBar', 'TB': 'androidx.appcompat.widget.Toolbar',
 'SRL': 'androidx.swiperefreshlayout.widget.SwipeRefreshLayout', 'MV': 'com.google.android.gms.maps.MapView',
 'FAB': 'com.google.android.material.floatingactionbutton.FloatingActionButton',
 'CIV': 'de.hdodenhof.circleimageview.CircleImageView', 'SV': 'ScrollView', 'RG': 'RadioGroup', 'RAD': 'RadioButton',
 'CL': 'androidx.coordinatorlayout.widget.CoordinatorLayout', 'V': 'View',
}
CONTAINERS = {'LL','RL','FL','CV','SV','RG','SRL','CL','TB'}
def node(kind, id=None, text=None, children=None, **attrs):
    return (kind, id, text, children or [], attrs)
def render(n, depth, root=False):
    kind, id, text, children, attrs = n
    tag = SHORT.get(kind, kind)
    ind = '    ' * depth
    a = []
    if root:
        a.append('xmlns:android="http://schemas.android.com/apk/res/android"')
    if id: a.append('android:id="@+id/%s"' % id)
    w = attrs.pop('w', 'match_parent' if (root or kind in CONTAINERS or kind in ('RV','SPB','ET','MV')) else 'wrap_content')
    h = attrs.pop('h', 'match_parent' if root else 'wrap_content')
    a.append('android:layout_width="%s"' % w)
    a.append('android:layout_height="%s"' % h)
    if kind in ('LL','RG') and 'orientation' not in attrs:
        attrs['orientation'] = 'vertical'
    if kind in ('LL','RL','CV') and not root and 'padding' not in attrs:
        attrs['padding'] = '8dp'
    if kind == 'CV' and 'layout_margin' not in attrs:
        attrs['layout_margin'] = '4dp'
    if kind == 'IV' and 'src' not in attrs:
        attrs['src'] = '@android:drawable/ic_menu_info_details'
    if kind == 'IV':
        attrs.setdefault('contentDescription', text or id or 'icon'); text = None
    if kind == 'PB' and 'indeterminate' not in attrs:
        attrs['indeterminate'] = 'true'
    if kind == 'SPB':
        attrs.setdefault('indeterminate', 'true')
    if kind == 'RB':
        attrs.setdefault('numStars', '5'); attrs.setdefault('stepSize', '0.5')
        attrs.setdefault('style', '?android:attr/ratingBarStyleSmall' if attrs.pop('small', False) else None)
        if attrs['style'] is None: del attrs['style']
    if text is not None:
        a.append('android:text="%s"' % text)
    if kind in ('TV','BT','CB','RAD','ET') and 'textSize' not in attrs:
        attrs['textSize'] = '14sp'
    if kind in ('TV','CB','RAD','ET') and 'textColor' not in attrs:
        attrs['textColor'] = '#212121'
    for k, v in attrs.items():
        if k == 'style': a.append('style="%s"' % v)
        else: a.append('android:%s="%s"' % (k, v))
    s = ind + '<' + tag + ' ' + ('\n' + ind + '    ').join(a)
    if children:
        s += '>\n' + '\n'.join(render(c, depth+1) for c in children) + '\n' + ind + '</' + tag + '>'
    else:
        s += ' />'
    return s
def write(name, root):
    with open(os.path.join(OUT, name + '.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- oldloads -->\n' + render(root, 0, True) + '\n')
