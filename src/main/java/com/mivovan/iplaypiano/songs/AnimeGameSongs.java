/*
 * Builds playable Song entries for an anime and game music category from four parallel arrays that
 * share one index: a title in simplified or traditional Chinese, a MIDI file name and a key tag.
 * Both add methods choose the title array from the isTc flag and create one Song per index. Each
 * Song gets its saved score and combo from ScoreStore under its tag and is appended to the
 * caller's list. The unique variant also checks and fills a caller-owned map keyed by title, so
 * one map passed to several categories keeps only the first song seen under each title.
 */
package com.mivovan.iplaypiano.songs;

import android.content.Context;

import java.util.List;
import java.util.Map;

public final class AnimeGameSongs {

    /**
     * Index i must name the same song here as in traditionalTitles, midiFiles and keyNames; all
     * four arrays hold 59 entries.
     */
    public final static String[] simplifiedTitles = new String[] {
            "一半一半-洛天依", "兔子先生-洛天依",	"神经病之歌-洛天依", "星空下唱歌-洛天依",	"空に光る(Clannad插曲)",	"悠久之翼Euphoric Field",
            "樱花庄的宠物女孩",	"Date·A·Live(约会大作战)", "哆啦A梦（机器猫）", "蕾西-潘多拉之心", "Parting Song-潘多拉之心",	"Reminiscence-潘多拉之心",
            "好想大声说爱你-灌篮高手 ", "直到世界的尽头-灌篮高手", "幽灵公主片尾曲",	"《僵尸新娘》插曲",	"海贼王插曲", "海贼王OP1 We are!",
            "兄弟－钢之炼金术师", "妖精的尾巴主题曲", "东京食尸鬼主题曲",	"亡灵钢琴", "青鸟-火影忍者主题曲", "哀伤-火影忍者",
            "东方幼灵梦-过去的回想", "刀剑神域-A Tiny Love", "Grief-尾浦游纪", "ほうき星-死神", "彩云国物语",	"超级玛丽",
            "超越时空的思念-犬夜叉", "传奇登陆音乐 ", "东方萃梦想", "東方緋想天",
            "恶魔城月下夜想曲",	"愤怒的小鸟", "冒险岛背景音乐",	"无色-名侦探柯南", "Start in my life", "跑跑卡丁车",
            "心的律动-日式面包王", "塞尔达传说",	"双截龙2完美版 ",	"天空之城",	"亡灵序曲-魔兽争霸", "为了爱-劲乐团",	"仙剑奇侠传4",
            "植物大战僵尸", "最终幻想 tifa", "To Zanarkand-最终幻想", "波雅汉库克 -海贼王",	"红莲之弓矢-进击的巨人",
            "星座密码-巴啦啦小魔仙", "巴啦啦小魔仙",	"月光传说-美少女战士OP",	"QQ游戏 欢乐斗地主-1",	"QQ游戏 欢乐斗地主-2",	"QQ游戏 欢乐斗地主-3",
            "QQ游戏 欢乐斗地主-4"
    };

    /**
     * addSongsUnique compares titles as exact strings. A few entries here end in a space where the
     * simplified title does not, so the two languages can produce different keys for the same
     * song.
     */
    public final static String[] traditionalTitles = new String[] {
            "一半一半-洛天依", "兔子先生-洛天依",	"神經病之歌-洛天依", "星空下唱歌-洛天依",	"空に光る(Clannad插曲)",	"悠久之翼Euphoric Field",
            "櫻花莊的寵物女孩",	"Date·A·Live(約會大作戰)", "哆啦A夢（機器貓）", "蕾西-潘多拉之心", "Parting Song-潘多拉之心",	"Reminiscence-潘多拉之心",
            "好想大聲說愛妳-灌籃高手 ", "直到世界的盡頭-灌籃高手", "幽靈公主片尾曲",	"《僵屍新娘》插曲",	"航海王插曲", "航海王OP1 We are!",
            "兄弟－鋼之煉金術師", "FAIRY TAIL 魔導少年", "东京喰种主題曲",	"亡靈鋼琴", "青鳥-火影忍者主題曲", "哀傷-火影忍者",
            "東方幼靈夢-過去的回想", "刀劍神域-A Tiny Love", "Grief-尾浦遊紀", "ほうき星-漂靈", "彩雲國物語",	"超級瑪麗",
            "超越時空的思念-犬夜叉", "傳奇登陸音樂 ", "東方萃夢想", "東方緋想天",
            "惡魔城月下夜想曲",	"憤怒的小鳥", "冒險島背景音樂",	"無色-名偵探柯南", "Start in my life", "跑跑卡丁車",
            "心的律動-日式面包王", "塞爾達傳說",	"雙截龍2完美版 ",	"天空之城",	"亡靈序曲-魔獸爭霸 ", "為了愛-勁樂團 ",	"仙劍奇俠傳4",
            "植物大戰僵屍", "最終幻想 tifa ", "To Zanarkand-最終幻想", "波雅漢庫克 -航海王",	"紅蓮之弓矢-進擊的巨人",
            "星座密碼-巴啦啦小魔仙", "巴啦啦小魔仙",	"月光傳說-美少女戰士OP",	"QQ遊戲 歡樂鬥地主-1",	"QQ遊戲 歡樂鬥地主-2",	"QQ遊戲 歡樂鬥地主-3",
            "QQ遊戲 歡樂鬥地主-4"
    };
    public final static String[] midiFiles = new String[] {
            "l7_yibanyiban.mid", "l7_tuzixiansheng.mid", "l7_shenjingbingzhige.mid", "l7_xingkongxiachangge.mid",
            "l7_kongclannad.mid", "l7_euphoricfield.mid", "l7_yinghuazhuangde.mid", "l7_datealive.mid",
            "l7_duolaameng.mid", "l7_leixipanduola.mid", "l7_partingsong.mid", "l7_reminiscence.mid",
            "l7_haoxiangdasheng.mid", "l7_zhidaoshijiede.mid", "l7_youlinggongzhu.mid", "l7_jiangshixinniang.mid",
            "l7_haizeichaqu.mid", "l7_haizeiweare.mid", "l7_xiongdigang.mid", "l7_yaojingdeweiba.mid",
            "l7_tokyoghoul.mid", "l7_wanglinggangqin.mid", "l7_qingniao.mid", "l7_aishanghuoying.mid",
            "l7_youlingmeng.mid", "l7_tinylove.mid", "l7_grief.mid", "l7_sishen.mid",
            "l7_caiyunguo.mid", "l7_chaojimali.mid", "l7_chaoyueshikong.mid", "l7_chuanqi.mid",
            "l7_dongfangcui.mid", "l7_dongfangfei.mid", "l7_emocheng.mid", "l7_fennudeixaoniao.mid",
            "l7_maoxiandao.mid", "l7_wuse.mid", "l7_start in my life.mid", "l7_paopaokadingche.mid",
            "l7_xindexuanlv.mid", "l7_saierda.mid", "l7_shuangjielong.mid", "l7_tiankongzhicheng.mid",
            "l7_wanglingxuqu.mid", "l7_weileai.mid", "l7_xianjianqixia.mid", "l7_zhiwudazhan.mid",
            "l7_tifa.mid", "l7_zanarkand.mid", "l7_boyahankuke.mid", "l7_honglianzhigong.mid",
            "l7_xingzuomima.mid", "l7_balalaxiaomoxian.mid", "l7_yuguangchuanshuo.mid", "l7_doudizhu_1.mid",
            "l7_doudizhu_2.mid", "l7_doudizhu_3.mid", "l7_doudizhu_4.mid"
    };
    /**
     * Each tag is the key for the song's saved score and combo, so results follow the tag, not the
     * position. These tags are not in numeric order, and moving a tag to another index would
     * attach saved results to a different song.
     */
    public final static String[] keyNames = new String[] {
           "learn_7_key_52", "learn_7_key_53", "learn_7_key_54", "learn_7_key_55",
           "learn_7_key_50", "learn_7_key_51", "learn_7_key_48", "learn_7_key_49",
           "learn_7_key_44", "learn_7_key_45", "learn_7_key_46", "learn_7_key_47",
           "learn_7_key_40", "learn_7_key_41", "learn_7_key_42", "learn_7_key_43",
           "learn_7_key_36", "learn_7_key_37", "learn_7_key_38", "learn_7_key_39",
           "learn_7_key_32", "learn_7_key_33", "learn_7_key_34", "learn_7_key_35",
           "learn_7_key_23", "learn_7_key_24", "learn_7_key_25", "learn_7_key_0",
           "learn_7_key_1", "learn_7_key_2", "learn_7_key_3", "learn_7_key_4",
           "learn_7_key_5", "learn_7_key_6", "learn_7_key_7", "learn_7_key_8",
           "learn_7_key_9", "learn_7_key_10", "learn_7_key_11", "learn_7_key_12",
           "learn_7_key_13", "learn_7_key_14", "learn_7_key_15", "learn_7_key_16",
           "learn_7_key_17", "learn_7_key_18", "learn_7_key_19", "learn_7_key_20",
           "learn_7_key_21", "learn_7_key_22", "learn_7_key_26", "learn_7_key_27",
           "learn_7_key_ba", "learn_7_key_la", "learn_7_key_ms", "learn_7_key_28",
           "learn_7_key_29", "learn_7_key_30", "learn_7_key_31"
    };

    /**
     * Appends this category's songs in index order after whatever songs already holds, without
     * checking for duplicates, so a second call adds every entry again.
     */
    public static void addSongs(List<Song> songs, Context context, boolean isTc) {
        String[] titles;
        if(isTc) {
            titles = traditionalTitles;
        } else {
            titles = simplifiedTitles;
        }

        // The bound comes from the chosen title array, so midiFiles and keyNames must be at least
        // as long or the indexing throws ArrayIndexOutOfBoundsException.
        for (int i = 0, length = titles.length; i < length; i++) {
            final String tag = keyNames[i];
            Song song = new Song(titles[i], midiFiles[i], 0, tag);
            // Score and combo are read separately under the same tag and copied onto the Song
            // before it is added.
            int score = ScoreStore.getScore(context, tag);
            song.setScore(score);
            int combo = ScoreStore.getCombo(context, tag);
            song.setCombo(combo);
            songs.add(song);
        }
    }
    /**
     * Adds a song only when uniqueSongs has no non-null entry for its title in the chosen
     * language, then records the new Song there.
     */
    public static void addSongsUnique(
            List<Song> songs, Map<String, Song> uniqueSongs, Context context, boolean isTc) {
        String[] titles;
        if(isTc) {
            titles = traditionalTitles;
        } else {
            titles = simplifiedTitles;
        }

        for (int i = 0, length = titles.length; i < length; i++) {
            final String tag = keyNames[i];
            final String title = titles[i];
            // A title mapped to null counts as absent. Example: with isTc false and a map that
            // already holds 天空之城 from another category, index 43 is skipped, and neither songs nor
            // the map changes for it.
            if(uniqueSongs.get(title) == null) {
                Song song = new Song(titles[i], midiFiles[i], 0, tag);
                int score = ScoreStore.getScore(context, tag);
                song.setScore(score);
                int combo = ScoreStore.getCombo(context, tag);
                song.setCombo(combo);
                songs.add(song);
                uniqueSongs.put(title, song);
            }
        }
    }
}
