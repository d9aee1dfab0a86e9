// What kotlinx.android.synthetic would generate for the ids of item_recommend_channel_list that the code uses.
package kotlinx.android.synthetic.main.item_recommend_channel_list.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yy.game.R

/**
 * Each property runs findViewById on the row's root view and its children at every read, with no
 * caching, so a holder that reads a view often can keep it in a field. Each id must exist in that
 * layout for the view to be found.
 */
val View.mIvUserIcon: ImageView get() = findViewById(R.id.mIvUserIcon)
val View.mTvRoomName: TextView get() = findViewById(R.id.mTvRoomName)
val View.mTvPlayNum: TextView get() = findViewById(R.id.mTvPlayNum)
val View.mTvRoomSlogan: TextView get() = findViewById(R.id.mTvRoomSlogan)
val View.mIvChannelTypeBg: ImageView get() = findViewById(R.id.mIvChannelTypeBg)
val View.rivGameIcon: ImageView get() = findViewById(R.id.rivGameIcon)
val View.mIvChannelTagCenter: ImageView get() = findViewById(R.id.mIvChannelTagCenter)
val View.mIvChannelTag: ImageView get() = findViewById(R.id.mIvChannelTag)
val View.mIvMask: ImageView get() = findViewById(R.id.mIvMask)
val View.mIvBg: ImageView get() = findViewById(R.id.mIvBg)
