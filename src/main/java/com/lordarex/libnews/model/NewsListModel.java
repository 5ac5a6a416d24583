/*
 * Satisfies the news-list model contract without fetching anything: getNewsListData returns null
 * for every channel id and seed it gets.
 */
package com.lordarex.libnews.model;

import com.lordarex.libnews.contract.NewsListContract;
import com.lordarex.libnews.response.RPNewsItem;

import i.b_2;

import java.util.List;

public class NewsListModel implements NewsListContract.Model {
    @Override
    public b_2<List<RPNewsItem>> getNewsListData(int id, int seed) {
        return null;
    }
}
